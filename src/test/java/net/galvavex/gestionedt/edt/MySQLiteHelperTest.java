/*
 * Tests edt_data_source against a real SQLite database under Robolectric. It checks that updates
 * and deletes of accounts and agenda entries read back through fresh queries, that course lookup
 * is filtered by account and sorted by start time, and that opening over a hand-built version 1
 * edt.db with missing columns still allows full inserts.
 */
package net.galvavex.gestionedt.edt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import net.galvavex.gestionedt.edt.edt.edt_agenda;
import net.galvavex.gestionedt.edt.edt.edt_cours;
import net.galvavex.gestionedt.edt.edt.edt_data_source;
import net.galvavex.gestionedt.edt.edt.edt_user;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MySQLiteHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void miseAJourEtSuppressionSeRelisent() {
        edt_data_source source = new edt_data_source(context);
        source.open();
        edt_user user = source.createUser("INFO", "TD1");
        user.setGroupe("TD2");
        // The returned account carries TD2, and a separate read shows the department is still
        // INFO.
        assertEquals("TD2", source.updateUser(user.getId(), user).getGroupe());
        assertEquals("INFO", source.getUserWithId(user.getId()).getDepartement());

        edt_agenda devoir = source.createAgenda(user.getId(), "20/12/2026", "Maths", "Devoir", "");
        edt_agenda projet = source.createAgenda(user.getId(), "21/12/2026", "Web", "Projet", "");
        devoir.setMatiere("Physique");
        assertEquals("Physique", source.updateAgenda(devoir.getId(), devoir).getMatiere());
        // After devoir is deleted, only projet remains, matched by its id.
        source.deleteAgenda(devoir);
        List<edt_agenda> agenda = source.getAllAgenda();
        assertEquals(1, agenda.size());
        assertEquals(projet.getId(), agenda.get(0).getId());

        source.createCours(user.getId(), "20261217", "1015", "1215", "BD");
        // A course for account id + 1 is left out of the per-account list but counted by
        // getAllCours, which gives 2 and 3.
        source.createCours(user.getId() + 1, "20261217", "0800", "0900", "Autre groupe");
        source.createCours(user.getId(), "20261217", "0830", "1000", "Algo");
        List<edt_cours> cours = source.getAllCoursWithIdUser(user.getId());
        assertEquals(2, cours.size());
        // Algo, created last but starting at 0830, comes before BD at 1015, so results follow
        // start time and not insertion order.
        assertEquals("Algo", cours.get(0).getDescription());
        assertEquals(3, source.getAllCours().size());

        source.deleteUser(user);
        // Reading a deleted id hits an empty cursor and throws, instead of returning null.
        assertThrows(CursorIndexOutOfBoundsException.class, () -> source.getUserWithId(user.getId()));
        source.close();
    }

    @Test
    public void ancienneBaseEstMiseANiveau() {
        // Builds edt.db by hand with only some of the columns before the source first opens it, so
        // the open has to bring the tables up to date.
        SQLiteDatabase ancienne = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("edt.db"), null);
        ancienne.execSQL("create table edt_user(id integer primary key autoincrement, departement text, groupe text)");
        ancienne.execSQL("create table edt_agenda(id integer primary key autoincrement, id_user integer, date text)");
        ancienne.execSQL("create table edt_cours(id integer primary key autoincrement, id_user integer, date text)");
        ancienne.setVersion(1);
        ancienne.close();

        edt_data_source source = new edt_data_source(context);
        source.open();
        long id = source.createUser("INFO", "TD1").getId();
        // Reading the description and subject back shows that the columns missing from the old
        // tables now exist.
        assertEquals("Algo", source.createCours(id, "20261217", "0830", "1000", "Algo").getDescription());
        assertEquals("Maths", source.createAgenda(id, "20/12/2026", "Maths", "Devoir", "").getMatiere());
        source.close();
    }
}
