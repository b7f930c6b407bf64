/*
 * Drives each screen of the app under Robolectric, with a fresh account created in the database
 * and saved as idUser before every test. Tests seed courses and agenda entries directly through
 * edt_data_source and open a screen with setupActivity. They read the rendered strings from the
 * ListView adapters, tap buttons by their label, and check which activity is started next. Courses
 * for another account (idUser + 1) and for other days are seeded so the filters are tested.
 */
package net.galvavex.gestionedt.edt;

import static net.galvavex.gestionedt.edt.Outils.cliquer;
import static net.galvavex.gestionedt.edt.Outils.prochaineActivite;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.galvavex.gestionedt.edt.edt.edt_data_source;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EcransTest {

    private edt_data_source source;
    private long idUser;

    @Before
    public void compte() {
        source = new edt_data_source(RuntimeEnvironment.getApplication());
        source.open();
        // The id returned by createUser is the one the screens read back from idUser.
        idUser = source.createUser("INFO", "TD1").getId();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        settings.edit().putLong("idUser", idUser).apply();
    }

    /**
     * Rows come from the adapter, not from drawn views, so rows outside the visible area count
     * too. The cast expects an adapter of strings.
     */
    private static String ligne(Activity activity, int idListe, int position) {
        return (String) ((ListView) activity.findViewById(idListe)).getAdapter().getItem(position);
    }

    private static int lignes(Activity activity, int idListe) {
        ListAdapter adapter = ((ListView) activity.findViewById(idListe)).getAdapter();
        return adapter.getCount();
    }

    @Test
    public void accueilMontreLesCoursDuJourTriesEtLAgenda() {
        // Home shows today's courses, tomorrow's from 19:00 on.
        Calendar jour = Calendar.getInstance();
        if (jour.get(Calendar.HOUR_OF_DAY) >= 19) {
            jour.add(Calendar.DATE, 1);
        }
        // Courses store the day as yyyyMMdd, while list rows show it as dd/MM/yyyy.
        String date = new SimpleDateFormat("yyyyMMdd").format(jour.getTime());
        // Seeded out of order (Anglais at 1400 before Algorithmique at 0830), so Algorithmique in
        // row 0 shows the list is sorted by start time.
        source.createCours(idUser, date, "1400", "1600", "Anglais");
        source.createCours(idUser, date, "0830", "1000", "Algorithmique");
        // A course on another day and one for another account must both be filtered out, which
        // leaves two rows.
        source.createCours(idUser, "20300115", "0830", "1000", "Autre jour");
        source.createCours(idUser + 1, date, "0800", "0900", "Autre groupe");
        source.createAgenda(idUser, "20/12/2026", "Maths", "Devoir", "exercices");

        AccueilActivity activity = Robolectric.setupActivity(AccueilActivity.class);

        String affichee = new SimpleDateFormat("dd/MM/yyyy").format(jour.getTime());
        assertEquals(2, lignes(activity, R.id.listViewCours));
        // Row format: " le ", the date, " de ", start as HH:mm, " à ", end as HH:mm, a line
        // separator, then the description.
        assertEquals(" le " + affichee + " de 08:30 à 10:00" + System.lineSeparator() + "Algorithmique",
                ligne(activity, R.id.listViewCours, 0));
        assertTrue(ligne(activity, R.id.listViewCours, 1).endsWith("Anglais"));
        assertEquals("Devoir en Maths le 20/12/2026", ligne(activity, R.id.listViewAgendaAccueil, 0));
        // Pressing back on the home screen must leave it open.
        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        cliquer(activity, "Menu");
        assertEquals(MenuActivity.class.getName(), prochaineActivite(activity));
    }

    @Test
    public void menuOuvreChaqueEcranEtDeconnecte() {
        MenuActivity activity = Robolectric.setupActivity(MenuActivity.class);
        // Each pair holds a button label and the simple class name of the activity that button
        // opens.
        String[][] boutons = { { "Accueil", "AccueilActivity" }, { "Emploi du temps", "EmploiDuTempsActivity" },
                { "Agenda", "AgendaActivity" }, { "Nouvelle entrée", "AjoutAgendaActivity" },
                { "Configuration", "ConfigurationActivity" }, { "Déconnexion", "EDTiutlensActivity" } };
        // getNextStartedActivity consumes each intent, so every pass reads the start caused by its
        // own click.
        for (String[] bouton : boutons) {
            cliquer(activity, bouton[0]);
            assertEquals(bouton[0], "net.galvavex.gestionedt.edt." + bouton[1], prochaineActivite(activity));
        }
        // Déconnexion writes 0. The default of -1 tells a missing key apart from a written 0.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity).getLong("idUser", -1));
    }

    @Test
    public void agendaListeEtVide() {
        source.createAgenda(idUser, "20/12/2026", "Maths", "Devoir", "");
        source.createAgenda(idUser, "21/12/2026", "Anglais", "Contrôle", "");

        AgendaActivity activity = Robolectric.setupActivity(AgendaActivity.class);
        assertEquals(2, lignes(activity, R.id.listViewAgenda));
        // Row 1 is the later entry, dated 21/12/2026, shown as type, subject and date.
        assertEquals("Contrôle en Anglais le 21/12/2026", ligne(activity, R.id.listViewAgenda, 1));
        cliquer(activity, "Ajouter");
        assertEquals(AjoutAgendaActivity.class.getName(), prochaineActivite(activity));

        // An empty getAllAgenda shows the entries were removed from the database, not just hidden
        // from the list.
        cliquer(activity, "Tout supprimer");
        assertEquals(AccueilActivity.class.getName(), prochaineActivite(activity));
        assertTrue(source.getAllAgenda().isEmpty());
    }

    @Test
    public void ajoutAgendaEnregistrePourLeCompteEtSAfficheALAccueil() {
        AjoutAgendaActivity activity = Robolectric.setupActivity(AjoutAgendaActivity.class);
        ((Spinner) activity.findViewById(R.id.spinnerType)).setSelection(1);
        ((EditText) activity.findViewById(R.id.editTextDate)).setText("22/12/2026");
        ((EditText) activity.findViewById(R.id.editTextMatiere)).setText("Réseaux");
        ((EditText) activity.findViewById(R.id.editTextCommentaire)).setText("chapitre 3");
        // Spinner position 1 shows up as Contrôle on the home screen afterwards.
        activity.findViewById(R.id.boutonAjout).performClick();

        assertEquals(AccueilActivity.class.getName(), prochaineActivite(activity));
        // The new entry takes its id_user from the saved idUser.
        assertEquals(idUser, source.getAllAgenda().get(0).getId_user());
        assertEquals("chapitre 3", source.getAllAgenda().get(0).getCommentaire());
        AccueilActivity accueil = Robolectric.setupActivity(AccueilActivity.class);
        assertEquals("Contrôle en Réseaux le 22/12/2026", ligne(accueil, R.id.listViewAgendaAccueil, 0));
        cliquer(activity, "Menu");
        assertEquals(MenuActivity.class.getName(), prochaineActivite(activity));
    }

    @Test
    public void emploiDuTempsSuitLaDateChoisie() {
        Calendar aujourdhui = Calendar.getInstance();
        // One course today and one on 15/01/2030, so the list can be seen changing with the picked
        // date.
        source.createCours(idUser, new SimpleDateFormat("yyyyMMdd").format(aujourdhui.getTime()), "0830", "1000", "Algorithmique");
        source.createCours(idUser, "20300115", "1400", "1600", "Anglais");

        EmploiDuTempsActivity activity = Robolectric.setupActivity(EmploiDuTempsActivity.class);
        // The date label uses d/M/yyyy with no zero padding, for example 15/1/2030, unlike the
        // list rows.
        assertEquals(new SimpleDateFormat("d/M/yyyy").format(aujourdhui.getTime()),
                ((TextView) activity.findViewById(R.id.datetxt)).getText().toString());
        assertEquals(1, lignes(activity, R.id.listViewCours));
        assertTrue(ligne(activity, R.id.listViewCours, 0).endsWith("Algorithmique"));

        // Months are zero-based as in Calendar, so 0 is January.
        choisirDate(activity, 2030, 0, 15);
        assertEquals("15/1/2030", ((TextView) activity.findViewById(R.id.datetxt)).getText().toString());
        assertEquals(" le 15/01/2030 de 14:00 à 16:00" + System.lineSeparator() + "Anglais",
                ligne(activity, R.id.listViewCours, 0));

        // Clears earlier toasts so that a stale one cannot satisfy the check below.
        ShadowToast.reset();
        choisirDate(activity, 2030, 0, 16);
        // The next day has no course, so the list empties and the empty-day toast is shown.
        assertEquals(0, lignes(activity, R.id.listViewCours));
        assertEquals("Pas de cours pour ce jour.", ShadowToast.getTextOfLatestToast());
        cliquer(activity, "Menu");
        assertEquals(MenuActivity.class.getName(), prochaineActivite(activity));
    }

    /**
     * Opens the picker from its button, sets the date, presses OK, then idles the main looper so
     * the work posted by the date callback has run.
     */
    private static void choisirDate(Activity activity, int annee, int mois, int jour) {
        cliquer(activity, "Choisir la date");
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(annee, mois, jour);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void configurationRevientAuMenu() {
        // Only checks the way back to the menu.
        ConfigurationActivity activity = Robolectric.setupActivity(ConfigurationActivity.class);
        cliquer(activity, "Menu");
        assertEquals(MenuActivity.class.getName(), prochaineActivite(activity));
    }
}
