package net.galvavex.gestionedt.edt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Test helpers: tap a button by its label, wait for a background download. */
class Outils {

    static void cliquer(Activity activity, String libelle) {
        ArrayList<View> vues = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(vues, libelle, View.FIND_VIEWS_WITH_TEXT);
        vues.get(0).performClick();
    }

    /** Lets the AsyncTask's result reach the main looper until the condition holds (10 s at most). */
    static void attendre(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String prochaineActivite(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
