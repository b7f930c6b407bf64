/*
 * Callback receiving a downloaded page's text, or null on failure.
 */
package net.galvavex.gestionedt.edt;

public interface DownloadListener {
    public void onDownload(String pageSource);
}
