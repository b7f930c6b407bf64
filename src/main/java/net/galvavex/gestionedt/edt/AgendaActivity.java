/*
 * Lists every stored agenda entry as a one-line string and offers three actions: adding an entry,
 * returning to the menu, or wiping all entries and going to the home screen. The data source
 * opened in onCreate stays open until onDestroy because the wipe action still needs it.
 */
package net.galvavex.gestionedt.edt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import net.galvavex.gestionedt.edt.edt.edt_agenda;
import net.galvavex.gestionedt.edt.edt.edt_data_source;

public class AgendaActivity extends ActionBarActivity {

    private edt_data_source myEdtDataSource;
    private List<edt_agenda> listeAgenda;
    private ListView myListViewAgenda;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agenda);

        myListViewAgenda = (ListView) findViewById(R.id.listViewAgenda);

        myEdtDataSource = new edt_data_source(this);
        myEdtDataSource.open();

        //Recuperation de la list de l'agenda
        listeAgenda = myEdtDataSource.getAllAgenda();


        String[] tableauAgenda = new String[listeAgenda.size()];

        // Each line has the form "type en matiere le date", in the order getAllAgenda returns.
        for(int i=0;i<listeAgenda.size();i++){
            tableauAgenda[i] = listeAgenda.get(i).getType() + " en "+ listeAgenda.get(i).getMatiere()+" le "+listeAgenda.get(i).getDate();
        }

        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, tableauAgenda);
        myListViewAgenda.setAdapter(adapter);

    }



    @Override
    protected void onDestroy() {
        myEdtDataSource.close();
        super.onDestroy();
    }

    public void onClick2(View view){
        Intent intent = new Intent(this, AjoutAgendaActivity.class);
        startActivity(intent);
    }

    public void onClick(View view){
        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);
    }

    /**
     * Calls deleteAllAgenda on the still-open source, then starts AccueilActivity, whose onCreate
     * rereads the agenda.
     */
    public void onClick3(View view){
        myEdtDataSource.deleteAllAgenda();
        Intent intent = new Intent(this, AccueilActivity.class);
        startActivity(intent);
    }




}
