/*
 * Inflates the app_selector layout once and looks up its toolbar, refresh view, search field and
 * action button, so callers reach them as fields instead of repeating findViewById calls.
 */
package lu.torrarix.Epsilon;

import android.view.LayoutInflater;
import android.widget.Toolbar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.sk.desktop.vui.DragFloatActionButton;
import com.sk.desktop.vui.RefreshableView;

import io.virtualapp.sandvxposed64.R;
import lu.torrarix.UI.ClearEditText;

/**
 * The views of layout app_selector.
 */
public final class AppSelectorBinding {
    public final CoordinatorLayout root;
    public final Toolbar toolbar;
    public final RefreshableView refreshView;
    public final ClearEditText searchView;
    public final DragFloatActionButton fab;

    private AppSelectorBinding(CoordinatorLayout root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.refreshView = root.findViewById(R.id.refreshView);
        this.searchView = root.findViewById(R.id.searchView);
        this.fab = root.findViewById(R.id.fab);
    }

    public static AppSelectorBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the root has no layout params until it is set as content. The
        // root must be a CoordinatorLayout or the cast fails, and a missing id leaves its field
        // null.
        return new AppSelectorBinding((CoordinatorLayout) inflater.inflate(R.layout.app_selector, null, false));
    }
}
