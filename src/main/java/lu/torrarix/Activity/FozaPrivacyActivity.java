/*
 * Shows a refreshable privacy list screen. onCreate sets the layout and toolbar, attaches click
 * and refresh listeners, starts a PrivacyLoadTask on a new thread and shows a tip toast.
 * onNewIntent starts another load thread. loadPrivacyList builds a PrivacyAdapter and installs it
 * on the list view through runOnUiThread.
 */
package lu.torrarix.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.Toolbar;

import com.sk.desktop.vui.RefreshableView;

import io.virtualapp.sandvxposed64.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import lu.torrarix.Epsilon.RefreshCallback;
import lu.torrarix.Epsilon.FabClickListener;
import lu.torrarix.Epsilon.PrivacyAdapter;
import lu.torrarix.Epsilon.SortModeHelper;
import lu.torrarix.Epsilon.PrivacyLoadTask;
import lu.torrarix.Epsilon.ListUtils;
import lu.torrarix.Epsilon.UiUpdateTask;

/**
 * Activity class for managing and displaying privacy-related information.
 *
 */
public final class FozaPrivacyActivity extends Activity {
    public static final int LOG_LEVEL_ERROR = 0;

    /**
     * Loads the privacy list and hands it to the list view on the UI thread.
     */
    public final void loadPrivacyList() {
        try {
            ArrayList items = new ArrayList();
            LinkedList origin = new LinkedList();
            List reverse;
            if (origin.size() <= 1) {
                reverse = ListUtils.copyList(origin);
            } else {
                reverse = ListUtils.mutableCopy(origin);
                Collections.reverse(reverse);
            }
            Iterator iterator = reverse.iterator();
            if (iterator.hasNext()) {
                SortModeHelper.throwUnexpectedItem(iterator.next());
            }

            PrivacyAdapter adapter = new PrivacyAdapter(this, items);
            ListView view = this.findViewById(R.id.listView);
            // The adapter is set through runOnUiThread, so this method can be called from a worker
            // thread.
            this.runOnUiThread(new UiUpdateTask(view, adapter, this, 6));
        } catch (Exception ignored) {
        }


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure here is swallowed, which also skips the load thread and the toast.
        try {
            this.setContentView(R.layout.activity_foza_privacy);
            Toolbar toolbar = this.findViewById(R.id.toolbar);
            this.setActionBar(toolbar);
            this.findViewById(R.id.fab2).setOnClickListener(new FabClickListener(1, this));
            ((RefreshableView) this.findViewById(R.id.refreshItems)).setOnRefreshListener(new RefreshCallback(1, this));
            // Loading runs on its own thread, so onCreate returns before the list is filled.
            new Thread(new PrivacyLoadTask(this, 1)).start();

            Toast.makeText(this, R.string.sk_privacy_tips, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent starts a fresh load thread without waiting for an earlier one to finish.
        new Thread(new PrivacyLoadTask(this, 0)).start();
    }
}
