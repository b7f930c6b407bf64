package net.galvavex.gestionedt.edt;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import net.galvavex.gestionedt.edt.edt.edt_data_source;
import net.galvavex.gestionedt.edt.edt.edt_user;

/**
 * Login screen and launcher. The user gives a department and a group; their iCalendar timetable
 * is downloaded from the url_edt setting, stored as a new account with its courses, and the account
 * id is saved as "idUser". An account already saved opens the home screen at once.
 */
public class EDTiutlensActivity extends Activity implements DownloadListener {

    private edt_data_source myEdtDataSource;
    private EditText myEditTextDepartement;
    private EditText myEditTextGroupe;
    private String departement;
    private String groupe;
    SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        // 0 means no account, as written by logout.
        if (settings.getLong("idUser", 0) != 0) {
            startActivity(new Intent(this, AccueilActivity.class));
            finish();
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edtiutlens);

        myEditTextDepartement = (EditText) findViewById(R.id.editTextDepartement);
        myEditTextGroupe = (EditText) findViewById(R.id.editTextGroupe);

        myEdtDataSource = new edt_data_source(this);
        myEdtDataSource.open();
    }

    public void onClick(View view) {
        departement = String.valueOf(myEditTextDepartement.getText()).trim();
        groupe = String.valueOf(myEditTextGroupe.getText()).trim();
        new DownloadWebPageTask(this).execute(getString(R.string.url_edt, departement, groupe));
    }

    @Override
    public void onDownload(String pageSource) {
        if (pageSource == null) {
            Toast.makeText(getApplicationContext(), "Emploi du temps introuvable pour ce groupe.", Toast.LENGTH_SHORT).show();
            return;
        }
        edt_user user = myEdtDataSource.createUser(departement, groupe);
        settings.edit().putLong("idUser", user.getId()).apply();

        // Each VEVENT becomes a course. DTSTART and DTEND look like 20261217T083000, maybe after
        // parameters such as ;TZID=Europe/Paris, so the value is what follows the first ':'.
        String debut = null;
        String fin = null;
        String description = "";
        for (String line : pageSource.split("\n")) {
            String valeur = line.substring(line.indexOf(':') + 1).trim();
            if (line.startsWith("DTSTART")) {
                debut = valeur;
            } else if (line.startsWith("DTEND")) {
                fin = valeur;
            } else if (line.startsWith("SUMMARY")) {
                description = valeur;
            } else if (line.startsWith("END:VEVENT")) {
                myEdtDataSource.createCours(user.getId(), debut.substring(0, 8), debut.substring(9, 13),
                        fin.substring(9, 13), description);
                description = "";
            }
        }

        Intent intent = new Intent(this, AccueilActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Left null when a saved account skipped the form.
        if (myEdtDataSource != null) {
            myEdtDataSource.close();
        }
        super.onDestroy();
    }
}
