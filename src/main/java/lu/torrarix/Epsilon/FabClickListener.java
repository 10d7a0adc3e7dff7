/*
 * On the privacy screen's button, starts a fresh thread running PrivacyLoadTask with index 1, so
 * loadPrivacyList runs off the UI thread; each tap starts its own thread. Any index other than 1
 * throws on click.
 */
package lu.torrarix.Epsilon;

import android.view.View;

import lu.torrarix.Activity.FozaPrivacyActivity;

/**
 * 1: the privacy screen's button loads the list again on a new thread.
 */
public final class FabClickListener implements View.OnClickListener {
    private final int index;
    private final FozaPrivacyActivity activity;

    public FabClickListener(int index, FozaPrivacyActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (index != 1) {
            throw new UnmatchedBranchException();
        }
        new Thread(new PrivacyLoadTask(activity, 1)).start();
    }
}
