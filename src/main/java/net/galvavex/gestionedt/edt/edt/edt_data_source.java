/*
 * Reads and writes the user, course and agenda tables through one SQLiteDatabase handle. Callers
 * construct it, call open, run queries, then call close. Each create method inserts a row and
 * reads it back by the row id returned from the insert. Each cursorToX method turns the current
 * cursor row into a model object by column position. Those positions follow the matching column
 * array, so an array and its reader must be changed together.
 */
package net.galvavex.gestionedt.edt.edt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.galvavex.gestionedt.edt.MySQLiteHelper;

public class edt_data_source {

    // Database fields
    private SQLiteDatabase database;
    /**
     * Opens the file and creates or upgrades the tables on first use.
     */
    private MySQLiteHelper dbHelper;
    /**
     * The order here fixes the indexes 0-5 read by cursorToAgenda; the user and course arrays
     * likewise fix the indexes read by cursorToUser and cursorToCours.
     */
    private String[] allColumnsAgenda = { MySQLiteHelper.COLUMN_ID,
            MySQLiteHelper.COLUMN_ID_USER,MySQLiteHelper.COLUMN_DATE, MySQLiteHelper.COLUMN_MATIERE,
            MySQLiteHelper.COLUMN_TYPE,MySQLiteHelper.COLUMN_COMMENTAIRE};
    private String[] allColumnsUser = { MySQLiteHelper.COLUMN_ID,
            MySQLiteHelper.COLUMN_DEPARTEMENT, MySQLiteHelper.COLUMN_GROUPE};
    private String[] allColumnsCours = { MySQLiteHelper.COLUMN_ID,
            MySQLiteHelper.COLUMN_ID_USER,MySQLiteHelper.COLUMN_DATE, MySQLiteHelper.COLUMN_HEURE_DEBUT,
            MySQLiteHelper.COLUMN_HEURE_FIN, MySQLiteHelper.COLUMN_DESCRIPTION };

    public edt_data_source(Context context) {
        dbHelper = new MySQLiteHelper(context);
    }

    /**
     * Must be called before any query; until then the database field is null.
     */
    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Closes the helper's database; the handle must not be used afterwards until open is called
     * again.
     */
    public void close() {
        dbHelper.close();
    }

    // User
    public edt_user createUser(String departement, String groupe) {
        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.COLUMN_DEPARTEMENT, departement);
        values.put(MySQLiteHelper.COLUMN_GROUPE, groupe);
        // insert returns the new row id, or -1 on error, in which case the read-back query finds
        // no row.
        long insertId = database.insert(MySQLiteHelper.TABLE_EDT_USER, null,
                values);
        Cursor cursor = database.query(MySQLiteHelper.TABLE_EDT_USER,
                allColumnsUser, MySQLiteHelper.COLUMN_ID + " = " + insertId, null,
                null, null, null);
        // With no matching row, moveToFirst returns false and the following column reads throw.
        cursor.moveToFirst();
        edt_user newUser = cursorToUser(cursor);
        cursor.close();
        return newUser;
    }
    public edt_user updateUser(long id, edt_user User) {
        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.COLUMN_DEPARTEMENT, User.getDepartement());
        values.put(MySQLiteHelper.COLUMN_GROUPE, User.getGroupe());
        // The row updated is the one whose id is User.getId(); the result is that row read back
        // again.
        database.update(MySQLiteHelper.TABLE_EDT_USER, values,MySQLiteHelper.COLUMN_ID + " = " + User.getId()
                , null);
        return getUserWithId(User.getId());
    }
    public edt_user getUserWithId(Long id) {
        Cursor c = database.query(MySQLiteHelper.TABLE_EDT_USER, allColumnsUser,
                MySQLiteHelper.COLUMN_ID + " = \"" + id + "\"", null, null, null, null);
        c.moveToFirst();
        edt_user User = cursorToUser(c);
        c.close();
        return User;
    }
    public void deleteUser(edt_user User) {
        long id = User.getId();
        System.out.println("User deleted with id : " + id);
        database.delete(MySQLiteHelper.TABLE_EDT_USER, MySQLiteHelper.COLUMN_ID
                + " = " + id, null);
    }
    /**
     * Reads positions 0-2 in the order of allColumnsUser: id, departement, groupe.
     */
    private edt_user cursorToUser(Cursor cursor) {
        edt_user User = new edt_user();

        User.setId(cursor.getLong(0));
        User.setDepartement(cursor.getString(1));
        User.setGroupe(cursor.getString(2));

        return User;
    }

    // Cours
    public edt_cours createCours(long id_user, String date, String heure_debut, String heure_fin, String description) {
        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.COLUMN_ID_USER, id_user);
        values.put(MySQLiteHelper.COLUMN_DATE, date);
        values.put(MySQLiteHelper.COLUMN_HEURE_DEBUT, heure_debut);
        values.put(MySQLiteHelper.COLUMN_HEURE_FIN, heure_fin);
        values.put(MySQLiteHelper.COLUMN_DESCRIPTION, description);
        // The new row is read back so the returned object carries the id SQLite assigned.
        long insertId = database.insert(MySQLiteHelper.TABLE_EDT_COURS, null,
                values);
        Cursor cursor = database.query(MySQLiteHelper.TABLE_EDT_COURS,
                allColumnsCours, MySQLiteHelper.COLUMN_ID + " = " + insertId, null,
                null, null, null);
        cursor.moveToFirst();
        edt_cours newCours = cursorToCours(cursor);
        cursor.close();
        return newCours;
    }
    public edt_cours getCoursWithId(Long id) {
        Cursor c = database.query(MySQLiteHelper.TABLE_EDT_COURS, allColumnsCours,
                MySQLiteHelper.COLUMN_ID + " = \"" + id + "\"", null, null, null, null);
        c.moveToFirst();
        edt_cours Cours = cursorToCours(c);
        c.close();
        return Cours;
    }
    public List<edt_cours> getAllCoursWithIdUser(long id_user) {

        List<edt_cours> listeCours = new ArrayList<edt_cours>();
        // Sorted by heure_debut as text, which follows clock order when times are zero-padded
        // 4-digit HHmm: "0900" comes before "1030". The user id is turned into text and quoted
        // inside the where clause.
        Cursor c = database.query(MySQLiteHelper.TABLE_EDT_COURS, allColumnsCours,
                MySQLiteHelper.COLUMN_ID_USER + " = \"" + String.valueOf(id_user) + "\"", null, null, null,
                MySQLiteHelper.COLUMN_HEURE_DEBUT);

        c.moveToFirst();
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop does
        // not run and an empty list is returned.
        while (!c.isAfterLast()) {
            edt_cours Cours = cursorToCours(c);
            listeCours.add(Cours);
            c.moveToNext();
        }
        c.close();

        return listeCours;
    }
    /**
     * Returns every course of every user, in no guaranteed order.
     */
    public List<edt_cours> getAllCours() {

        List<edt_cours> listeCours = new ArrayList<edt_cours>();
        Cursor c = database.query(MySQLiteHelper.TABLE_EDT_COURS, allColumnsCours,null, null, null, null,null);

        c.moveToFirst();
        while (!c.isAfterLast()) {
            edt_cours Cours = cursorToCours(c);
            listeCours.add(Cours);
            c.moveToNext();
        }
        c.close();

        return listeCours;
    }
    /**
     * Reads positions 0-5 in the order of allColumnsCours.
     */
    private edt_cours cursorToCours(Cursor cursor) {
        edt_cours Cours = new edt_cours();

        Cours.setId(cursor.getLong(0));
        Cours.setId_user(cursor.getLong(1));
        Cours.setDate(cursor.getString(2));
        Cours.setHeure_debut(cursor.getString(3));
        Cours.setHeure_fin(cursor.getString(4));
        Cours.setDescription(cursor.getString(5));

        return Cours;
    }

    // Agenda
    public edt_agenda createAgenda(long id_user, String date, String matiere, String type, String commentaire) {
        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.COLUMN_ID_USER, id_user);
        values.put(MySQLiteHelper.COLUMN_DATE, date);
        values.put(MySQLiteHelper.COLUMN_MATIERE, matiere);
        values.put(MySQLiteHelper.COLUMN_TYPE, type);
        values.put(MySQLiteHelper.COLUMN_COMMENTAIRE, commentaire);
        long insertId = database.insert(MySQLiteHelper.TABLE_EDT_AGENDA, null,
                values);
        Cursor cursor = database.query(MySQLiteHelper.TABLE_EDT_AGENDA,
                allColumnsAgenda, MySQLiteHelper.COLUMN_ID + " = " + insertId, null,
                null, null, null);
        cursor.moveToFirst();
        edt_agenda newAgenda = cursorToAgenda(cursor);
        cursor.close();
        return newAgenda;
    }
    /**
     * Overwrites all five data columns, including id_user, with the object's values; the row is
     * chosen by Agenda.getId().
     */
    public edt_agenda updateAgenda(long id, edt_agenda Agenda) {
        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.COLUMN_ID_USER, Agenda.getId_user());
        values.put(MySQLiteHelper.COLUMN_DATE, Agenda.getDate());
        values.put(MySQLiteHelper.COLUMN_MATIERE, Agenda.getMatiere());
        values.put(MySQLiteHelper.COLUMN_TYPE, Agenda.getType());
        values.put(MySQLiteHelper.COLUMN_COMMENTAIRE, Agenda.getCommentaire());
        database.update(MySQLiteHelper.TABLE_EDT_AGENDA, values,MySQLiteHelper.COLUMN_ID + " = " + Agenda.getId()
                , null);
        return getAgendaWithId(Agenda.getId());
    }
    /**
     * The caller gets the freshly stored values, as updateAgenda relies on this read.
     */
    public edt_agenda getAgendaWithId(Long id) {
        Cursor c = database.query(MySQLiteHelper.TABLE_EDT_AGENDA, allColumnsAgenda,
                MySQLiteHelper.COLUMN_ID + " = \"" + id + "\"", null, null, null, null);
        c.moveToFirst();
        edt_agenda Agenda = cursorToAgenda(c);
        c.close();
        return Agenda;
    }
    /**
     * Returns every agenda row of every user; an empty table gives an empty list.
     */
    public List<edt_agenda> getAllAgenda() {

        List<edt_agenda> listeAgenda = new ArrayList<edt_agenda>();
        Cursor c = database.query(MySQLiteHelper.TABLE_EDT_AGENDA, allColumnsAgenda,null, null, null, null,null);

        c.moveToFirst();
        while (!c.isAfterLast()) {
            edt_agenda Agenda = cursorToAgenda(c);
            listeAgenda.add(Agenda);
            c.moveToNext();
        }
        c.close();

        return listeAgenda;
    }
    /**
     * Deleting an id that does not exist changes nothing.
     */
    public void deleteAgenda(edt_agenda Agenda) {
        long id = Agenda.getId();
        System.out.println("Agenda deleted with id : " + id);
        database.delete(MySQLiteHelper.TABLE_EDT_AGENDA, MySQLiteHelper.COLUMN_ID
                + " = " + id, null);
    }
    /**
     * A null where clause makes SQLite delete every row of the agenda table.
     */
    public void deleteAllAgenda() {
        System.out.println("All Agenda deleted ");
        database.delete(MySQLiteHelper.TABLE_EDT_AGENDA,null, null);
    }
    /**
     * Reads positions 0-5 in the order of allColumnsAgenda.
     */
    private edt_agenda cursorToAgenda(Cursor cursor) {
        edt_agenda Agenda = new edt_agenda();

        Agenda.setId(cursor.getLong(0));
        Agenda.setId_user(cursor.getLong(1));
        Agenda.setDate(cursor.getString(2));
        Agenda.setMatiere(cursor.getString(3));
        Agenda.setType(cursor.getString(4));
        Agenda.setCommentaire(cursor.getString(5));

        return Agenda;
    }
}
