/*
 * Shows the configuration layout and keeps the timetable data source open for the activity's
 * lifetime, closing it in onDestroy; its only action opens MenuActivity.
 */
package net.galvavex.gestionedt.edt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.galvavex.gestionedt.edt.edt.edt_data_source;

public class ConfigurationActivity extends Activity {
    private edt_data_source myEdtDataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration);


        myEdtDataSource = new edt_data_source(this);
        myEdtDataSource.open();


    }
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
