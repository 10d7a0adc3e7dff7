/*
 * Checks the pin-then-launch path. FozaShortcutManager pins a shortcut for user 10 whose intent
 * targets FozaShortcutRouter, and the router then either launches the app or brings its existing
 * task forward before finishing itself. installApp gives Alpha a MAIN/LAUNCHER activity so that a
 * launch intent can be resolved, and both tests share pinAndGetIntent.
 */
package lu.torrarix.foza.SuperAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.os.Looper;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowLooper;

import fuck.Constants;
import lu.torrarix.Activity.FoxAppSelectorTest;

@RunWith(RobolectricTestRunner.class)
public class FozaShortcutTest {
    private static final String PKG = "com.example.alpha";
    private final ComponentName main = new ComponentName(PKG, PKG + ".Main");
    private Application app;

    @Before
    public void installApp() {
        app = RuntimeEnvironment.getApplication();
        FoxAppSelectorTest.install(PKG, "Alpha", "1.0", false, false);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without this filter the package would have no launch intent and nothing could be
        // started.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    private Intent pinAndGetIntent() {
        assertTrue(FozaShortcutManager.getInstance().showAppShortcut(10, PKG));
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        // The label is the app label with the user id in parentheses. The id is that label's
        // String.hashCode in decimal, so the same app and user give the same id.
        assertEquals("Alpha (10)", pinned.get(0).getShortLabel().toString());
        assertEquals(String.valueOf("Alpha (10)".hashCode()), pinned.get(0).getId());
        return pinned.get(0).getIntent();
    }

    @Test
    public void pinsAShortcutToTheRouterAndHandsTheResultToTheCallback() {
        Intent intent = pinAndGetIntent();
        assertEquals(FozaShortcutRouter.class.getName(), intent.getComponent().getClassName());
        assertEquals(PKG, intent.getStringExtra(Constants.Shortcut.Extra.keyPackage()));
        assertTrue(intent.getBooleanExtra(Constants.Shortcut.Extra.keyCloned(), false));
        // The user id travels as the string 10, not as an int.
        assertEquals("10", intent.getStringExtra(Constants.Shortcut.Extra.keyUserId()));

        assertTrue(FozaShortcutManager.getInstance().showNamedShortcut(10, PKG, "Named"));
        Intent[] result = new Intent[1];
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The callback is checked only after the main looper is idled, so it may arrive from a
        // posted task rather than inside the call.
        FozaShortcutManager.getInstance().publishShortcutDefault(app, PKG, icon, "Named", (context, data) -> result[0] = data);
        ShadowLooper.idleMainLooper();
        assertNotNull(result[0]);
    }

    @Test
    public void routerLaunchesTheAppOrBringsItsTaskToFrontThenFinishes() throws Exception {
        Intent intent = pinAndGetIntent();
        FozaShortcutRouter router = Robolectric.buildActivity(FozaShortcutRouter.class, intent).setup().get();
        long end = System.currentTimeMillis() + 5000;
        Intent started;
        // Waits, for up to five seconds of wall time, until the router has started an activity and
        // a delayed task sits on the main looper.
        while ((started = shadowOf(app).getNextStartedActivity()) == null
                || shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) {
            assertTrue("nothing launched", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        assertEquals(main, started.getComponent());
        // The finish comes later than 3400 ms but within 3500 ms: the router is not finishing
        // after 3400 ms and is finishing after 100 ms more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertFalse(router.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(router.isFinishing());

        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.baseActivity = main;
        shadowOf(task).setTaskInfo(info);
        // With a task whose base activity is Alpha's main, a second router must move that task to
        // front and start nothing.
        shadowOf(app.getSystemService(ActivityManager.class)).setAppTasks(Collections.singletonList(task));
        Robolectric.buildActivity(FozaShortcutRouter.class, intent).setup();
        assertTrue(shadowOf(task).hasMovedToFront());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
