/*
 * FozaPrivacyActivity finishes each load off the main thread by giving the list a new adapter, so
 * the test tells loads apart by adapter identity. It expects one load after opening, then one each
 * after a pull-down, a fab2 click and a new intent.
 */
package lu.torrarix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import io.virtualapp.sandvxposed64.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FozaPrivacyActivityTest {

    /** Waits for the loading thread to hand a new adapter to the list. */
    private static ListAdapter nextAdapter(ListView list, ListAdapter previous) throws InterruptedException {
        // Polls for up to five seconds of wall time, sleeping 5 ms and then running the main
        // looper so that a posted adapter change can land. The same adapter object as before does
        // not count.
        long end = System.currentTimeMillis() + 5000;
        while (list.getAdapter() == null || list.getAdapter() == previous) {
            assertTrue("no new adapter", System.currentTimeMillis() < end);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getAdapter();
    }

    @Test
    public void opensWithTipsAndEmptyListAndLoadsAgainOnRefreshButtonAndNewIntent() throws Exception {
        ActivityController<FozaPrivacyActivity> controller = Robolectric.buildActivity(FozaPrivacyActivity.class).setup();
        FozaPrivacyActivity activity = controller.get();
        assertEquals(activity.getString(R.string.sk_privacy_tips), ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.getActionBar());
        ListView list = activity.findViewById(R.id.listView);
        ListAdapter first = nextAdapter(list, null);
        assertEquals(0, first.getCount());

        FoxAppSelectorTest.pullDown(activity.findViewById(R.id.refreshItems));
        ListAdapter second = nextAdapter(list, first);
        activity.findViewById(R.id.fab2).performClick();
        ListAdapter third = nextAdapter(list, second);
        // newIntent alone must start a fresh load.
        controller.newIntent(new Intent());
        nextAdapter(list, third);
    }
}
