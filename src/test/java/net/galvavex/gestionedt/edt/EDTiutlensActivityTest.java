/*
 * Runs the login activity against a local HTTP server that serves a two-event iCalendar page. It
 * checks that a known group is stored with its courses and opens the home screen, that an unknown
 * group gives a toast and stores nothing, and that a saved account skips the form. The download
 * finishes in the background, so each login test polls the main looper through attendre until
 * either an activity start or a toast appears.
 */
package net.galvavex.gestionedt.edt;

import static net.galvavex.gestionedt.edt.Outils.attendre;
import static net.galvavex.gestionedt.edt.Outils.cliquer;
import static net.galvavex.gestionedt.edt.Outils.prochaineActivite;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.galvavex.gestionedt.edt.edt.edt_cours;
import net.galvavex.gestionedt.edt.edt.edt_data_source;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EDTiutlensActivityTest {

    /**
     * Lines end with CRLF. The activity splits on newline and trims each value, so the trailing
     * carriage return is dropped. The first event has a TZID parameter and the second has none,
     * which covers both DTSTART forms.
     */
    private static final String PAGE = "BEGIN:VCALENDAR\r\n"
            + "BEGIN:VEVENT\r\nDTSTART;TZID=Europe/Paris:20261217T083000\r\n"
            + "DTEND;TZID=Europe/Paris:20261217T100000\r\nSUMMARY:Algorithmique\r\nEND:VEVENT\r\n"
            + "BEGIN:VEVENT\r\nDTSTART:20261218T140000\r\nDTEND:20261218T160000\r\n"
            + "SUMMARY:Anglais\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n";

    private HttpServer serveur;
    private SharedPreferences settings;

    /** Serves PAGE as INFO/TD1 on the port of the url_edt setting; other paths give 404. */
    @Before
    public void demarrerServeur() throws Exception {
        // The fixed port 8000 must match the url_edt setting. Binding fails if another process
        // holds the port.
        serveur = HttpServer.create(new InetSocketAddress("localhost", 8000), 0);
        serveur.createContext("/", echange -> {
            byte[] corps = PAGE.getBytes(StandardCharsets.UTF_8);
            // Only this path is known, so logging in as TD9 gets a 404, which the test expects to
            // end in the not-found toast.
            boolean connu = echange.getRequestURI().getPath().equals("/INFO/TD1.ics");
            // A length of -1 tells HttpServer that the response has no body.
            echange.sendResponseHeaders(connu ? 200 : 404, connu ? corps.length : -1);
            if (connu) {
                echange.getResponseBody().write(corps);
            }
            echange.close();
        });
        serveur.start();
        settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void arreterServeur() {
        // stop(0) frees the port at once, so the next test's setup can bind it again.
        serveur.stop(0);
    }

    private EDTiutlensActivity connecter(String departement, String groupe) throws Exception {
        EDTiutlensActivity activity = Robolectric.setupActivity(EDTiutlensActivity.class);
        ((EditText) activity.findViewById(R.id.editTextDepartement)).setText(departement);
        ((EditText) activity.findViewById(R.id.editTextGroupe)).setText(groupe);
        cliquer(activity, "Connexion");
        // Waits for either outcome: a started activity on success, or a toast on failure.
        attendre(() -> shadowOf(activity).peekNextStartedActivity() != null
                || ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void connexionEnregistreLeGroupeEtSesCours() throws Exception {
        EDTiutlensActivity activity = connecter("INFO", "TD1");

        assertEquals(AccueilActivity.class.getName(), prochaineActivite(activity));
        long idUser = settings.getLong("idUser", 0);
        assertNotEquals(0, idUser);
        edt_data_source source = new edt_data_source(activity);
        source.open();
        assertEquals("TD1", source.getUserWithId(idUser).getGroupe());
        List<edt_cours> cours = source.getAllCoursWithIdUser(idUser);
        // Two VEVENTs give two courses. The first is 20261217 from 0830 to 1000, cut from
        // 20261217T083000 and 20261217T100000.
        assertEquals(2, cours.size());
        assertEquals("20261217", cours.get(0).getDate());
        assertEquals("0830", cours.get(0).getHeure_debut());
        assertEquals("1000", cours.get(0).getHeure_fin());
        assertEquals("Algorithmique", cours.get(0).getDescription());
        assertEquals("20261218", cours.get(1).getDate());
        assertEquals("1600", cours.get(1).getHeure_fin());
    }

    @Test
    public void groupeInconnuDonneUnToastEtNeStockeRien() throws Exception {
        EDTiutlensActivity activity = connecter("INFO", "TD9");

        assertTrue(ShadowToast.getTextOfLatestToast().contains("introuvable"));
        // Still 0, because the null-page branch returns before createUser and before idUser is
        // saved.
        assertEquals(0, settings.getLong("idUser", 0));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        edt_data_source source = new edt_data_source(activity);
        source.open();
        // getAllCours covers every account, so an empty result shows that no course was written at
        // all.
        assertTrue(source.getAllCours().isEmpty());
    }

    @Test
    public void compteEnregistreOuvreAccueil() {
        // Any nonzero id makes onCreate forward to the home screen before the form is built.
        settings.edit().putLong("idUser", 3).apply();
        EDTiutlensActivity activity = Robolectric.setupActivity(EDTiutlensActivity.class);

        assertEquals(AccueilActivity.class.getName(), prochaineActivite(activity));
        // True because onCreate calls finish right after starting AccueilActivity.
        assertTrue(activity.isFinishing());
    }
}
