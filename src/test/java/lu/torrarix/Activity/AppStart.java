/*
 * Reuses FoxAppSelectorTest's install and settle, so the launched screen sees packages and loading
 * the same way the selector tests do. Nothing is asserted, so a run shows the screen rather than
 * judging it.
 */
package lu.torrarix.Activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.virtualapp.sandvxposed64.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, not part of the test run: does the Android host's part under Robolectric (a
 * few installed apps, the launcher activity taken from the manifest) and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoxAppSelectorTest.install("org.example.notes", "Notes", "4.2", false, false);
        FoxAppSelectorTest.install("org.example.camera", "Camera", "1.0.3", false, false);
        // Settings is a system app and Hook Module carries the module meta-data, so the rows that
        // appear show the default filter.
        FoxAppSelectorTest.install("org.example.settings", "Settings", "15", true, false);
        FoxAppSelectorTest.install("org.example.hook", "Hook Module", "0.1", false, true);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Lets the background scan finish and its results reach the list before anything is read.
        FoxAppSelectorTest.settle();

        System.out.println("Title: " + activity.getTitle());
        ListAdapter rows = ((ListView) activity.findViewById(R.id.listView)).getAdapter();
        // A null adapter, before any load, prints no rows rather than failing.
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            View row = rows.getView(i, null, null);
            System.out.println("  " + text(row, R.id.label) + "  " + text(row, R.id.packageName) + "  " + text(row, R.id.versionName));
        }
        System.out.println("Button: " + text(activity.getWindow().getDecorView(), R.id.fab));
    }

    private static CharSequence text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText();
    }
}
