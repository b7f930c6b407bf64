/*
 * Collects a new agenda entry from a form: a type picked from a spinner filled from the
 * type_agenda_array resource, plus free-text date, subject and comment. Pressing the add button
 * stores the entry under the saved user id and opens the home screen. The data source opened in
 * onCreate serves that insert and is closed in onDestroy.
 */
package net.galvavex.gestionedt.edt;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import net.galvavex.gestionedt.edt.edt.edt_data_source;

public class AjoutAgendaActivity extends Activity {

    private edt_data_source myEdtDataSource;
    private Spinner mySpinnerType;
    private EditText myEditTextDate;
    private EditText myEditTextMatiere;
    private EditText myEditTextCommentaire;
    private Button myButtonAjouter;
    private long id_user;
    SharedPreferences settings ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ajout_agenda);

        mySpinnerType = (Spinner) findViewById(R.id.spinnerType);
        myEditTextDate = (EditText) findViewById(R.id.editTextDate);
        myEditTextMatiere = (EditText) findViewById(R.id.editTextMatiere);
        myEditTextCommentaire = (EditText) findViewById(R.id.editTextCommentaire);
        myButtonAjouter = (Button) findViewById(R.id.boutonAjout);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.type_agenda_array, android.R.layout.simple_spinner_item);

        mySpinnerType.setAdapter(adapter);

        // myClickListener is a field initializer, so it already exists when onCreate runs and can
        // be attached here.
        myButtonAjouter.setOnClickListener(myClickListener);

        myEdtDataSource = new edt_data_source(this);
        myEdtDataSource.open();

        settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to 0 if no id was saved; the insert uses that value unchanged.
        id_user = settings.getLong("idUser", 0);
        Log.d("id_user ", String.valueOf(id_user));

    }

    /**
     * Reads the widgets only at click time, so the values are whatever the user has entered by
     * then.
     */
    View.OnClickListener myClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The selected spinner item is turned into its string label.
            String typeAgenda =  String.valueOf(mySpinnerType.getSelectedItem());
            Log.d("Type ", typeAgenda);

            String dateAgenda =  String.valueOf(myEditTextDate.getText());
            Log.d("Date ", dateAgenda);

            String matiereAgenda =  String.valueOf(myEditTextMatiere.getText());
            Log.d("Date ", matiereAgenda);

            String commentaireAgenda =  String.valueOf(myEditTextCommentaire.getText());
            Log.d("Date ", commentaireAgenda);

            // Text is stored as typed, with no format check; arguments go in the order date,
            // subject, type, comment.
            myEdtDataSource.createAgenda(id_user, dateAgenda,matiereAgenda,typeAgenda,commentaireAgenda);
            Log.d("Id_user ", String.valueOf(id_user));


            // Starts AccueilActivity, which rereads the agenda from the store; this form stays on
            // the back stack.
            Intent intent = new Intent(AjoutAgendaActivity.this, AccueilActivity.class);
            startActivity(intent);

        }




    };

    @Override
    protected void onDestroy() {
        myEdtDataSource.close();
        super.onDestroy();
    }

    public void onClick(View view){
        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);
    }

}
