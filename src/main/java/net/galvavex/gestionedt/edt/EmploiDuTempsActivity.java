/*
 * Shows the logged-in user's courses for one chosen day, starting with today. Each refresh opens
 * the course store, loads every course of the user whose id is kept in the "idUser" preference,
 * then closes it. Courses are filtered in memory against the year, month and day fields. Picking a
 * new day in the date dialog updates those fields and triggers the same refresh. A toast appears
 * when the chosen day has no course.
 */
package net.galvavex.gestionedt.edt;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.galvavex.gestionedt.edt.edt.edt_cours;
import net.galvavex.gestionedt.edt.edt.edt_data_source;

public class EmploiDuTempsActivity extends ActionBarActivity {

    SharedPreferences settings;
    /**
     * Re-read from the "idUser" preference on every refresh; 0 is both the default when the key is
     * missing and the value MenuActivity writes on logout.
     */
    private long id_user;

    private List<edt_cours> listeCours; // pour récupérer les cours dans la
    // base de données.
    private ListView myListViewCours; // liste des cours dans l'activité.
    /**
     * Recreated and opened on each refresh, then closed before the list is built, so no database
     * stays open between refreshes.
     */
    private edt_data_source myEdtDataSource;

    private TextView dateView;
    /**
     * Only used in onCreate to seed year, month and day with today; after that those fields, not
     * the Calendar, hold the selected day.
     */
    private Calendar calendar;
    // month est stocké de 0 à 11, comme dans Calendar
    private int year, month, day;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emploi_du_temps);

        myListViewCours = (ListView) findViewById(R.id.listViewCours);
        dateView = (TextView) findViewById(R.id.datetxt);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // showDate displays a 1-based month, hence month+1, while the field stays 0-based for
        // DatePickerDialog.
        showDate(year, month+1,day);
        updateListView();
    }

    public void onResume(){
        super.onResume();
        // Reloads every time the screen comes back to the front, so courses stored from another
        // activity show up.
        updateListView();
    }

    private void updateListView(){
        myEdtDataSource = new edt_data_source(this);
        myEdtDataSource.open();
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        id_user = settings.getLong("idUser",0);
        Log.d("id_user ", String.valueOf( id_user));
        // LISTE COURS
        listeCours = myEdtDataSource.getAllCoursWithIdUser(id_user);
        myEdtDataSource.close();
        int nbCours=0;
        ArrayList<String> myArrayListCours = new ArrayList<String>();
        for (int i=0;i<listeCours.size();i++)
        {
            // Each stored date must hold at least 8 digits laid out as yyyyMMdd; characters 0-4,
            // 4-6 and 6-8 are compared with year, the 1-based month and day. January is month 0
            // here, so month + 1 == 1 matches a stored "01". A shorter or non-numeric date throws
            // out of the refresh.
            if (year==Integer.parseInt(listeCours.get(i).getDate().substring(0, 4)) && month + 1 == Integer.parseInt(listeCours.get(i).getDate().substring(4, 6)) && day== Integer.parseInt(listeCours.get(i).getDate().substring(6, 8))) {
                nbCours++;
                String dateCours = listeCours.get(i).getDate().substring(6, 8) + "/" + listeCours.get(i).getDate().substring(4, 6) + "/" + listeCours.get(i).getDate().substring(0, 4);
                // Start and end times are 4-digit HHmm text: "0830" becomes "08:30".
                String heureDebut = listeCours.get(i).getHeure_debut().substring(0, 2) + ":" + listeCours.get(i).getHeure_debut().substring(2, 4);
                String heureFin = listeCours.get(i).getHeure_fin().substring(0, 2) + ":" + listeCours.get(i).getHeure_fin().substring(2, 4);
                // Each entry is the date and times, then the description on its own line.
                myArrayListCours.add( " le " + dateCours + " de " + heureDebut + " à " + heureFin + System.getProperty("line.separator") + listeCours.get(i).getDescription());
            }
        }
        String[] tableauCours = myArrayListCours
                .toArray(new String[myArrayListCours.size()]);
        ArrayAdapter<String> adapterCours = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, tableauCours);
        // A new adapter replaces the previous day's entries completely.
        myListViewCours.setAdapter(adapterCours);
        adapterCours.notifyDataSetChanged();
        // nbCours counts the entries added, so an empty day gives an empty list plus this toast.
        if (nbCours==0){
            Toast.makeText(getApplicationContext(), "Pas de cours pour ce jour.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the menu on top of this screen.
     */
    public void onClick(View v) {
        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    public void setDate(View view) {
        // 999 is the only id that onCreateDialog turns into a dialog.
        showDialog(999);
    }

    private void showDate(int year, int month, int day) {
        // No zero-padding: day 5 of month 3 shows as "5/3/" followed by the year.
        dateView.setText(new StringBuilder().append(day).append("/").append(month).append("/").append(year));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            return new DatePickerDialog(this,myDateListener, year, month,day);
        }
        // Any id other than 999 yields no dialog.
        return null;
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // The fields are assigned before updateListView because its filter reads them.
            showDate(selectedYear, selectedMonth+1, selectedDay);
            day=selectedDay;
            month=selectedMonth;
            year=selectedYear;
            updateListView();
        }
    };

}
