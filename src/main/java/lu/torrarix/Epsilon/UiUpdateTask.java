/*
 * Puts a finished adapter on a list and hides the matching refresh header. The constructor taking
 * a FoxAppSelector serves index 5, and the one taking a FozaPrivacyActivity serves index 6; the
 * wrong pairing fails the cast in run. Because it changes views, it has to run on the UI thread.
 */
package lu.torrarix.Epsilon;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.sk.desktop.vui.RefreshableView;

import io.virtualapp.sandvxposed64.R;
import lu.torrarix.Activity.FozaPrivacyActivity;
import lu.torrarix.Activity.FoxAppSelector;

/**
 * 5: sets the selector's adapter and hides its loading view. 6: the same for the privacy list.
 */
public final class UiUpdateTask implements Runnable {
    private final int index;
    private final android.app.Activity activity;
    private final ListView listView;
    private final ListAdapter adapter;

    public UiUpdateTask(FoxAppSelector activity, ListView listView, AppListAdapter adapter, int index) {
        this.index = index;
        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
    }

    public UiUpdateTask(ListView listView, PrivacyAdapter adapter, FozaPrivacyActivity activity, int index) {
        this.index = index;
        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        switch (index) {
            case 5:
                listView.setAdapter(adapter);
                ((FoxAppSelector) activity).binding.refreshView.getHeaderLoadingView().hide();
                break;
            case 6:
                listView.setAdapter(adapter);
                ((RefreshableView) activity.findViewById(R.id.refreshItems)).getHeaderLoadingView().hide();
                break;
            default:
                throw new UnmatchedBranchException();
        }
    }
}
