/*
 * Drives FoxAppSelector under Robolectric against packages put straight into the shadow
 * PackageManager, and each test starts from the four that installApps adds. Work queued on
 * MainHandler's looper, and whatever it posts to the main looper, runs only in settle, so each
 * check is an action, then settle, then a read of the rows. The static helpers are shared with the
 * other screen tests and with FozaShortcutTest.
 */
package lu.torrarix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sk.desktop.vui.RefreshableView;

import io.virtualapp.sandvxposed64.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import lu.torrarix.Epsilon.MainHandler;
import lu.torrarix.UI.ClearEditText;

@RunWith(RobolectricTestRunner.class)
public class FoxAppSelectorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File apk;

    /** Installs a package as one of the host's own apps. */
    public static PackageInfo install(String pkg, String label, String version, boolean system, boolean module) {
        // Builds a minimal PackageInfo. The label goes in nonLocalizedLabel, so no resources are
        // needed, and flags are replaced by FLAG_SYSTEM or 0. A module gets a boolean xposedmodule
        // meta-data entry set to true. The info is returned so callers can add fields such as
        // sourceDir.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        if (module) {
            info.applicationInfo.metaData = new Bundle();
            info.applicationInfo.metaData.putBoolean("xposedmodule", true);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    @Before
    public void installApps() throws Exception {
        // A real file in the test's temporary folder, removed afterwards. Its bytes are what the
        // export test expects to find in the document.
        apk = folder.newFile("base.apk");
        Files.write(apk.toPath(), "APK bytes".getBytes(StandardCharsets.UTF_8));
        install("com.example.alpha", "Alpha", "1.0", false, false).applicationInfo.sourceDir = apk.getPath();
        // An accented label and a -beta version give the search test something to match without
        // accents and by version.
        install("com.example.coffee", "Crème", "2.5-beta", false, false);
        install("com.example.system", "System UI", "3.0", true, false);
        install("com.example.module", "Module One", "0.9", false, true);
    }

    /** A finger pulling the list down from its top. */
    static void pullDown(RefreshableView view) {
        // All three events share the down time t and run from y 10 to 400 in 100 ms, a long
        // downward drag that starts near the top.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    static void settle() {
        // The MainHandler looper goes first so that what it posts is already queued when the main
        // looper is idled. In the other order those updates would wait for the next settle.
        shadowOf(MainHandler.handler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> rows(Activity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listView)).getAdapter();
        List<String> labels = new ArrayList<>();
        // A null adapter gives an empty list, and each row is built fresh by getView with no
        // recycled view.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, null);
            labels.add(((TextView) row.findViewById(R.id.label)).getText().toString());
        }
        return labels;
    }

    static void awaitQuietly(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static FoxAppSelector start(Intent intent) {
        // setup takes the activity through create, start, resume and visible before the loopers
        // are settled.
        FoxAppSelector activity = Robolectric.buildActivity(FoxAppSelector.class, intent).setup().get();
        settle();
        return activity;
    }

    private FoxAppSelector startApps() {
        return start(new Intent(RuntimeEnvironment.getApplication(), FoxAppSelector.class));
    }

    @Test
    public void openListsUserAppsByLabelInDefaultOrderAndHidesLoading() {
        // A task that blocks MainHandler's looper until countDown keeps the scan waiting, so the
        // loading header can be seen before any rows.
        CountDownLatch scanHeld = new CountDownLatch(1);
        MainHandler.handler.post(() -> awaitQuietly(scanHeld));
        ActivityController<FoxAppSelector> controller = Robolectric.buildActivity(FoxAppSelector.class).setup();
        RefreshableView refresh = controller.get().findViewById(R.id.refreshView);
        assertEquals(View.VISIBLE, refresh.getHeaderLoadingView().getVisibility());
        scanHeld.countDown();
        settle();
        // The default label order runs Module One, Crème, Alpha, and System UI is left out as a
        // system app.
        assertEquals(Arrays.asList("Module One", "Crème", "Alpha"), rows(controller.get()));
        assertEquals(View.GONE, refresh.getHeaderLoadingView().getVisibility());
    }

    @Test
    public void searchMatchesLabelWithoutAccentsPackageAndVersion() {
        FoxAppSelector activity = startApps();
        ClearEditText search = activity.findViewById(R.id.searchView);
        // Upper case without the accent must still find Crème.
        search.setText("CREME");
        settle();
        assertEquals(Arrays.asList("Crème"), rows(activity));
        // beta occurs only in Crème's version 2.5-beta.
        search.setText("beta");
        settle();
        assertEquals(Arrays.asList("Crème"), rows(activity));
        // Only the package name com.example.alpha contains this text.
        search.setText("example.alpha");
        settle();
        assertEquals(Arrays.asList("Alpha"), rows(activity));
        search.setText("");
        settle();
        assertEquals(3, rows(activity).size());
    }

    @Test
    public void menuChoicesChangeOrderAndSystemAppsAndShowChecked() {
        FoxAppSelector activity = startApps();
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertTrue(menu.findItem(R.id.sort_label).isChecked());

        // Items are passed to onOptionsItemSelected directly, so the activity itself must set
        // their checked state.
        activity.onOptionsItemSelected(menu.findItem(R.id.sort_ascending));
        settle();
        assertTrue(menu.findItem(R.id.sort_ascending).isChecked());
        assertEquals(Arrays.asList("Alpha", "Crème", "Module One"), rows(activity));

        activity.onOptionsItemSelected(menu.findItem(R.id.include_system_apps));
        settle();
        assertTrue(menu.findItem(R.id.include_system_apps).isChecked());
        assertTrue(rows(activity).contains("System UI"));

        // sortMode must become 3 for update time. The sort choices act as one group, so sort_label
        // loses its check.
        activity.onOptionsItemSelected(menu.findItem(R.id.sort_update_time));
        settle();
        assertEquals(3, activity.sortMode);
        assertTrue(menu.findItem(R.id.sort_update_time).isChecked());
        assertFalse(menu.findItem(R.id.sort_label).isChecked());
    }

    @Test
    public void pullDownReloadsTheList() {
        FoxAppSelector activity = startApps();
        // Installed after the first load, so Beta can only appear through a reload.
        install("com.example.beta", "Beta", "1.1", false, false);
        RefreshableView refresh = activity.findViewById(R.id.refreshView);
        pullDown(refresh);
        // Still loading right after the pull, because the reload waits in a looper until settle.
        assertEquals(View.VISIBLE, refresh.getHeaderLoadingView().getVisibility());
        settle();
        assertTrue(rows(activity).contains("Beta"));
        assertEquals(View.GONE, refresh.getHeaderLoadingView().getVisibility());
    }

    @Test
    public void selectedAppIsExportedToTheChosenDocument() throws Exception {
        FoxAppSelector activity = startApps();
        ListView list = activity.findViewById(R.id.listView);
        // With nothing chosen, the button shows select_app_first and starts no document picker.
        activity.findViewById(R.id.fab).performClick();
        assertEquals(activity.getString(R.string.select_app_first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        int alpha = rows(activity).indexOf("Alpha");
        // Clicking Crème and then Alpha leaves one selection, so a click on another row replaces
        // the choice rather than adding to it.
        list.getAdapter().getView(rows(activity).indexOf("Crème"), null, list).performClick();
        list.getAdapter().getView(alpha, null, list).performClick();
        CheckBox checked = list.getAdapter().getView(alpha, null, list).findViewById(R.id.checked);
        assertTrue(checked.isChecked());
        assertEquals(1, activity.selectedPackages.size());

        activity.findViewById(R.id.fab).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is requested with code 1011 and offers the package name plus .apk as the file
        // name.
        assertEquals(1011, request.requestCode);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.getAction());
        assertEquals("com.example.alpha.apk", request.intent.getStringExtra(Intent.EXTRA_TITLE));

        ByteArrayOutputStream document = new ByteArrayOutputStream();
        Uri target = Uri.parse("content://documents/out.apk");
        // Whatever the activity writes through the content resolver to this Uri lands in document.
        shadowOf(activity.getContentResolver()).registerOutputStream(target, document);
        // The Uri comes back as the result data, and settle runs the copy, which must write the
        // source file's bytes unchanged.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(target));
        settle();
        assertEquals("APK bytes", document.toString("UTF-8"));
        assertEquals(activity.getString(R.string.apk_exported), ShadowToast.getTextOfLatestToast());

        // A second click on the selected row clears it.
        list.getAdapter().getView(alpha, null, list).performClick();
        assertTrue(activity.selectedPackages.isEmpty());
    }

    @Test
    public void moduleModeListsOnlyModulesAndShowsTips() {
        // The boolean xposedmodule extra switches to module mode: another title, a tips dialog,
        // and only packages with the module meta-data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoxAppSelector.class).putExtra("xposedmodule", true);
        FoxAppSelector activity = start(intent);
        assertEquals(activity.getString(R.string.module_area_manager), activity.getTitle().toString());
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tips.isShowing());
        tips.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tips.isShowing());
        assertEquals(Arrays.asList("Module One"), rows(activity));

        // An activity opened in normal mode must switch to the module list when the same intent
        // arrives through newIntent.
        ActivityController<FoxAppSelector> apps = Robolectric.buildActivity(FoxAppSelector.class).setup();
        apps.newIntent(intent);
        settle();
        assertEquals(Arrays.asList("Module One"), rows(apps.get()));
    }

    @Test
    public void exportWithoutUriOrForUnknownPackageWritesNothing() throws Exception {
        FoxAppSelector activity = startApps();
        ByteArrayOutputStream document = new ByteArrayOutputStream();
        Uri target = Uri.parse("content://documents/none.apk");
        shadowOf(activity.getContentResolver()).registerOutputStream(target, document);
        // An Intent with no data Uri and a package that is not installed must both write nothing
        // and show no toast.
        activity.exportApkToUri(new Intent(), "com.example.alpha");
        activity.exportApkToUri(new Intent().setData(target), "com.example.unknown");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, document.size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
