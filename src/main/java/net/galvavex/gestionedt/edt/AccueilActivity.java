/*
 * Builds the home screen from the local timetable store. It reads the saved user id, lists that
 * user's courses for the current day (or for the next day once the clock reaches 19:00), and lists
 * every agenda entry below them. All of this happens once in onCreate, which opens the data
 * source, fills both list views through string adapters and closes the source before returning.
 * The remaining methods only handle navigation and the menu.
 */
package net.galvavex.gestionedt.edt;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.galvavex.gestionedt.edt.edt.edt_agenda;
import net.galvavex.gestionedt.edt.edt.edt_cours;
import net.galvavex.gestionedt.edt.edt.edt_data_source;

public class AccueilActivity extends Activity {

    /**
     * Opened and closed inside onCreate, so no other method of this activity touches it.
     */
    private edt_data_source myEdtDataSource;
    private List<edt_cours> listeCours;
    private List<edt_agenda> listeAgenda;
    private ListView myListViewCours;
    private ListView myListViewAgenda;
    private long id_user;
    SharedPreferences settings ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_acceuil);

        //Recuperation des listesView
        myListViewAgenda = (ListView) findViewById(R.id.listViewAgendaAccueil);
        myListViewCours = (ListView) findViewById(R.id.listViewCours);

        myEdtDataSource = new edt_data_source(this);
        myEdtDataSource.open();


        //Recuperation de l'id du Compte
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to 0 when no id was saved; that value is still passed unchanged to the course
        // query.
        id_user = settings.getLong("idUser", 0);
        Log.d("id_user ", String.valueOf(id_user));


        //Recuperation de la liste des cours
        listeCours= this.myEdtDataSource.getAllCoursWithIdUser(id_user);

        // Each date field is formatted on its own so it can be compared with fixed slices of the
        // stored course date, which the substrings below treat as yyyyMMdd (year at 0-4, month at
        // 4-6, day at 6-8), using the device's default time zone.
        DateFormat dateFormatAnnee = new SimpleDateFormat("yyyy");
        DateFormat dateFormatMois = new SimpleDateFormat("MM");
        DateFormat dateFormatJour = new SimpleDateFormat("dd");
        // Hour of day as 00-23, parsed below to choose between today and tomorrow.
        DateFormat heureFormat = new SimpleDateFormat("HH");

        ArrayList<String> myArrayListCours = new ArrayList<String>();
        String dateCours;
        String heureDebut;
        String heureFin;
        String anneeEnCours;
        String moisEnCours;
        String jourEnCours;
        String heureEnCours;
        int i;

        // Only matching courses get a display line, so the resulting list may be empty.
        for(i=0;i<listeCours.size();i++)
        {
            // The clock is read again for each course, so the 19:00 switch is checked per item.
            Date date = new Date();
            anneeEnCours=dateFormatAnnee.format(date);
            moisEnCours=dateFormatMois.format(date);
            jourEnCours=dateFormatJour.format((date));
            heureEnCours=heureFormat.format((date));

            // From 19:00 on, tomorrow's courses replace today's: at 18:59 today's courses match,
            // at 19:00 only the next day's do.
            if(Integer.parseInt(heureEnCours)>=19)
            {
                // Tomorrow's real date, so that on the 31st at 20:00 courses of the 1st match.
                Date demain = new Date(date.getTime() + DateUtils.DAY_IN_MILLIS);
                // All three parts must match; the stored date needs at least 8 characters or
                // substring throws.
                if(dateFormatAnnee.format(demain).equals(listeCours.get(i).getDate().substring(0,4))&&dateFormatMois.format(demain).equals(listeCours.get(i).getDate().substring(4, 6))&&dateFormatJour.format(demain).equals(listeCours.get(i).getDate().substring(6, 8)))
                {
                    dateCours=listeCours.get(i).getDate().substring(6, 8)+"/"+listeCours.get(i).getDate().substring(4,6)+"/"+listeCours.get(i).getDate().substring(0,4);
                    // Start and end times are stored as HHmm and need at least 4 characters; for
                    // example 0830 becomes 08:30.
                    heureDebut=listeCours.get(i).getHeure_debut().substring(0,2)+":"+listeCours.get(i).getHeure_debut().substring(2,4);
                    heureFin=listeCours.get(i).getHeure_fin().substring(0,2)+":"+listeCours.get(i).getHeure_fin().substring(2,4);
                    // Produces " le dd/MM/yyyy de 08:30 à 10:00", then the platform line
                    // separator, then the course description on a second line.
                    myArrayListCours.add(" le "+dateCours+" de "+heureDebut+" \u00e0 "+heureFin+System.getProperty("line.separator")+listeCours.get(i).getDescription());
                }

            }
            else
            {
                // Before 19:00 the same three-part comparison runs against today's date.
                if(anneeEnCours.equals(listeCours.get(i).getDate().substring(0,4))&&moisEnCours.equals(listeCours.get(i).getDate().substring(4, 6))&&jourEnCours.equals(listeCours.get(i).getDate().substring(6, 8)))
                {
                    dateCours=listeCours.get(i).getDate().substring(6, 8)+"/"+listeCours.get(i).getDate().substring(4,6)+"/"+listeCours.get(i).getDate().substring(0,4);
                    heureDebut=listeCours.get(i).getHeure_debut().substring(0,2)+":"+listeCours.get(i).getHeure_debut().substring(2,4);
                    heureFin=listeCours.get(i).getHeure_fin().substring(0,2)+":"+listeCours.get(i).getHeure_fin().substring(2,4);
                    myArrayListCours.add(" le "+dateCours+" de "+heureDebut+" \u00e0 "+heureFin+System.getProperty("line.separator")+listeCours.get(i).getDescription());
                }
            }
        }
        //On assigne tous les cours a un tableau de string
        String[] tableauCours = myArrayListCours.toArray(new String[myArrayListCours.size()]);

        //On met dans la vue le TableauCours
        ArrayAdapter adapterCours = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, tableauCours);
        myListViewCours.setAdapter(adapterCours);

        //Agenda

        //Recuperation de la list de l'agenda
        listeAgenda = myEdtDataSource.getAllAgenda();


        // Agenda rows are not filtered by user or date; each becomes "type en matiere le date",
        // with the date text shown as stored.
        String[] tableauAgenda = new String[listeAgenda.size()];

        for(i=0;i<listeAgenda.size();i++) {
            tableauAgenda[i] = listeAgenda.get(i).getType() + " en "+ listeAgenda.get(i).getMatiere()+" le "+listeAgenda.get(i).getDate();
        }

        ArrayAdapter adapterAgenda = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, tableauAgenda);
        myListViewAgenda.setAdapter(adapterAgenda);
        // Safe to close here because both lists have already been copied into adapter arrays that
        // no longer need the database.
        myEdtDataSource.close();


    }
    /**
     * Overrides back without calling super, so pressing back leaves this activity open.
     */
    public void onBackPressed() {
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_acceuil, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens MenuActivity on top of this screen without finishing it.
     */
    public void onClick(View view){
        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);
    }
}
