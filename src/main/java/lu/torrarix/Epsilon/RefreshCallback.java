/*
 * Called after RefreshableView has shown its header. It starts a new thread with PrivacyLoadTask
 * so that the load leaves the UI thread, and hiding the header is left to UiUpdateTask index 6.
 * Other indices throw.
 */
package lu.torrarix.Epsilon;

import com.sk.desktop.vui.RefreshableView;

import lu.torrarix.Activity.FozaPrivacyActivity;

/**
 * 1: a pull on the privacy list loads it again on a new thread.
 */
public final class RefreshCallback implements RefreshableView.OnRefreshListener {
    private final int index;
    private final FozaPrivacyActivity activity;

    public RefreshCallback(int index, FozaPrivacyActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (index != 1) {
            throw new UnmatchedBranchException();
        }
        new Thread(new PrivacyLoadTask(activity, 1)).start();
    }
}
