/*
 * Defines and creates the SQLite file holding three tables: users, agenda entries and courses.
 * Column-name constants are shared by all tables and by the data source, which relies on them to
 * build queries and column lists. The helper creates all three tables the first time the file is
 * opened. On a version change it drops them and recreates them empty.
 */
package net.galvavex.gestionedt.edt;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {

    public static final String TABLE_EDT_USER = "edt_user";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_DEPARTEMENT = "departement";
    public static final String COLUMN_GROUPE = "groupe";

    /**
     * Plain integer column with no foreign key, used in both the agenda and course tables to tie a
     * row to a user id.
     */
    public static final String COLUMN_ID_USER = "id_user";

    public static final String TABLE_EDT_AGENDA = "edt_agenda";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_MATIERE = "matiere";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_COMMENTAIRE = "commentaire";

    public static final String TABLE_EDT_COURS = "edt_cours";
    public static final String COLUMN_HEURE_DEBUT = "heure_debut";
    public static final String COLUMN_HEURE_FIN = "heure_fin";
    public static final String COLUMN_DESCRIPTION = "description";




    private static final String DATABASE_NAME = "edt.db";
    /**
     * Raising this number makes the next open run onUpgrade with the old and new values.
     */
    private static final int DATABASE_VERSION = 2;

    // Commande SQL pour la création de la base de données
    private static final String TABLE_USER_CREATE = "create table "
            + TABLE_EDT_USER + "(" + COLUMN_ID
            + " integer primary key autoincrement, "
            + COLUMN_DEPARTEMENT + " text not null, "
            + COLUMN_GROUPE + " text not null);";

    /**
     * Dates and comments are stored as text; id_user may be null because it has no NOT NULL
     * constraint.
     */
    private static final String TABLE_AGENDA_CREATE = "create table "
            + TABLE_EDT_AGENDA + "(" + COLUMN_ID
            + " integer primary key autoincrement, "
            + COLUMN_ID_USER + " integer, "
            + COLUMN_DATE + " text not null, "
            + COLUMN_MATIERE + " text not null, "
            + COLUMN_TYPE + " text not null, "
            + COLUMN_COMMENTAIRE + " text not null); ";

    /**
     * Date and times are free text here; the reading code expects yyyyMMdd dates and HHmm times.
     */
    private static final String TABLE_COURS_CREATE = "create table "
            + TABLE_EDT_COURS + "(" + COLUMN_ID
            + " integer primary key autoincrement, "
            + COLUMN_ID_USER + " integer, "
            + COLUMN_DATE + " text not null, "
            + COLUMN_HEURE_DEBUT + " text not null, "
            + COLUMN_HEURE_FIN + " text not null, "
            + COLUMN_DESCRIPTION + " text not null);";



    /**
     * No cursor factory is passed, so SQLite's default cursors are used.
     */
    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // No table references another, so the creation order has no constraint.
        database.execSQL(TABLE_USER_CREATE);
        database.execSQL(TABLE_AGENDA_CREATE);
        database.execSQL(TABLE_COURS_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(MySQLiteHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Existing agenda, user and course rows are lost on every version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EDT_AGENDA);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EDT_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EDT_COURS);
        // Recreates the three tables with the current schema after dropping them.
        onCreate(db);
    }

}
