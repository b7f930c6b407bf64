/*
 * Downloads the text of the page at the first URL argument on a background thread and hands it to
 * the listener on the UI thread. Each line is appended followed by a newline, so line endings
 * become \n and the result ends with one. Any exception yields null instead of a partial page.
 */
package net.galvavex.gestionedt.edt;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

//Classe Permettant de Recuperer le PageWeb
class DownloadWebPageTask extends AsyncTask<String, String, String> {

    private DownloadListener listener;

    public DownloadWebPageTask(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        String pageSource = null;
        try {
            pageSource = "";

            URL url = new URL(params[0]);
            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));

            for(String line; (line = reader.readLine()) != null;) {
                pageSource = pageSource+line +"\n" ;
            }
            reader.close();

        } catch (Exception e) {
            e.printStackTrace();
            pageSource = null;
        }
        return pageSource;
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread, so the listener may update views directly.
        listener.onDownload(result);
    }
}
