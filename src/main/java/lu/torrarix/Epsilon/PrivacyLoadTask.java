/*
 * Runs loadPrivacyList on whatever thread executes it; FabClickListener and RefreshCallback start
 * it on a new thread with index 1. Indices 0 and 1 behave the same, and any other index throws.
 */
package lu.torrarix.Epsilon;

import lu.torrarix.Activity.FozaPrivacyActivity;

/**
 * 0 and 1: load the privacy list.
 */
public final class PrivacyLoadTask implements Runnable {
    private final FozaPrivacyActivity activity;
    private final int index;

    public PrivacyLoadTask(FozaPrivacyActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 0:
            case 1:
                activity.loadPrivacyList();
                break;
            default:
                throw new UnmatchedBranchException();
        }
    }
}
