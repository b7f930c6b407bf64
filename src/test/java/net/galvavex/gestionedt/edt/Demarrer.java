/*
 * Resolves the launcher activity from the package's launch intent and builds it through
 * Robolectric setup, which runs create, start and resume. It then prints every TextView shown on
 * its screen, with its text and hint, to standard output. It asserts nothing, so it passes
 * whatever the screen shows.
 */
package net.galvavex.gestionedt.edt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the manifest's launcher activity under Robolectric and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Demarrer {

    @Test
    public void demarrer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException at once if the launcher class is not an Activity.
        Class<? extends Activity> classe = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(classe, intent).setup().get();
        System.out.println("== " + classe.getSimpleName());
        afficher(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first walk of the view tree. A view is printed if it is a shown TextView, and its
     * children are visited if it is a ViewGroup, so EditText and Button, both TextView subclasses,
     * appear too.
     */
    private static void afficher(View vue) {
        if (vue instanceof TextView && vue.isShown()) {
            TextView texte = (TextView) vue;
            // A null hint prints an empty suffix instead of "(null)".
            System.out.println(texte.getClass().getSimpleName() + " [" + texte.getText() + "] " + (texte.getHint() == null ? "" : "(" + texte.getHint() + ")"));
        }
        if (vue instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
                afficher(((ViewGroup) vue).getChildAt(i));
            }
        }
    }
}
