/*
 * Posts SelectorTask 1 to MainHandler's background thread instead of starting a new thread, so
 * repeated pulls queue up and reload one after another. Any index other than 1 throws.
 */
package lu.torrarix.Epsilon;

import com.sk.desktop.vui.RefreshableView;

import lu.torrarix.Activity.FoxAppSelector;

/**
 * 1: a pull on the selector's list reloads it.
 */
public final class RefreshListener implements RefreshableView.OnRefreshListener {
    private final int index;
    private final FoxAppSelector activity;

    public RefreshListener(int index, FoxAppSelector activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (index != 1) {
            throw new UnmatchedBranchException();
        }
        MainHandler.handler.post(new SelectorTask(1, activity));
    }
}
