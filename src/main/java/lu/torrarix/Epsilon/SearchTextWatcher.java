/*
 * Only afterTextChanged acts. It stores the text as filterText and posts a reload only when the
 * text differs from lastFilterText, so an edit that leaves the same text posts nothing. Typing "a"
 * then "ab" posts two reloads, and each one reads filterText when it runs.
 */
package lu.torrarix.Epsilon;

import android.text.Editable;
import android.text.TextWatcher;

import lu.torrarix.Activity.FoxAppSelector;

/**
 * 1: keeps the typed text and reloads the list when it changed.
 */
public final class SearchTextWatcher implements TextWatcher {
    private final FoxAppSelector activity;
    private final int index;

    public SearchTextWatcher(FoxAppSelector activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (index != 1) {
            throw new UnmatchedBranchException();
        }
        // A null Editable counts as empty text.
        activity.filterText = s == null ? "" : s.toString();
        if (!activity.filterText.equals(activity.lastFilterText)) {
            activity.lastFilterText = activity.filterText;
            MainHandler.handler.post(new SelectorTask(1, activity));
        }
    }
}
