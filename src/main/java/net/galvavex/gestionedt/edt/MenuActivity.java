/*
 * Main menu: each handler starts one activity, and the logout handler first resets the stored user
 * id to 0.
 */
package net.galvavex.gestionedt.edt;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

public class MenuActivity extends Activity {

    /**
     * Assigned only in onClick4; it is null until logout is requested.
     */
    SharedPreferences settings;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menuu);

    }

    public void onClick(View v) {
        Intent intent = new Intent(this, AccueilActivity.class);
        startActivity(intent);
    }

    public void onClick2a(View v) {
        Intent intent = new Intent(this, AgendaActivity.class);
        startActivity(intent);
    }

    public void onClick3(View v) {
        Intent intent = new Intent(this, AjoutAgendaActivity.class);
        startActivity(intent);
    }

    public void onClick4(View v) {
        // On se deconnecte
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, so the next screen already reads 0.
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("idUser",0);
        editor.apply();
        // The login screen is started after the reset, so it sees no user id.
        Intent intent = new Intent(this, EDTiutlensActivity.class);
        startActivity(intent);
    }
    public void onClick5(View v) {
        Intent intent = new Intent(this, EmploiDuTempsActivity.class);
        startActivity(intent);
    }
    public void onClick6(View v){
        Intent intent = new Intent(this, ConfigurationActivity.class);
        startActivity(intent);
    }

}
