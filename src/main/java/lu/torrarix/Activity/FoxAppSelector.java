/*
 * Lists installed apps, or in module mode the packages reported by ModuleManager whose manifest
 * metadata has the "xposedmodule" flag set to true, and can export a chosen app's APK to a URI.
 * onCreate and onNewIntent read the mode from the intent's "xposedmodule" extra, set up the
 * floating button and post a SelectorTask to the main handler. loadPackages builds, filters and
 * sorts the list and hands a new adapter to the UI thread. The fields sortMode, sortAscending and
 * includeSystemApps shape each reload.
 */
package lu.torrarix.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;

import io.virtualapp.sandvxposed64.R;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ConcurrentSkipListSet;

import lu.torrarix.Epsilon.AppListFilter;
import lu.torrarix.Epsilon.SelectorTask;
import lu.torrarix.Epsilon.ActionButtonClickListener;
import lu.torrarix.Epsilon.AppFilterCallback;
import lu.torrarix.Epsilon.AppActionCallback;
import lu.torrarix.Epsilon.PackageLabelComparator;
import lu.torrarix.Epsilon.SortComparators;
import lu.torrarix.Epsilon.OrderedComparator;
import lu.torrarix.Epsilon.AppListAdapter;
import lu.torrarix.Epsilon.ActivityTask;
import lu.torrarix.Epsilon.SearchTextWatcher;
import lu.torrarix.Epsilon.DismissClickListener;
import lu.torrarix.Epsilon.LegacyWindowHelper;
import lu.torrarix.Epsilon.WindowHelper;
import lu.torrarix.Epsilon.RefreshListener;
import lu.torrarix.Epsilon.UiUpdateTask;
import lu.torrarix.Epsilon.ModuleManager;
import lu.torrarix.Epsilon.SortUtils;
import lu.torrarix.Epsilon.AppSelectorBinding;
import lu.torrarix.Epsilon.KotlinIntrinsics;
import lu.torrarix.Epsilon.StreamUtils;
import lu.torrarix.Epsilon.PackageFlags;
import lu.torrarix.Epsilon.AppComparator;
import lu.torrarix.Epsilon.MainHandler;
import lu.torrarix.Epsilon.SortModeHelper;
import lu.torrarix.Epsilon.StringUtils;
import lu.torrarix.Epsilon.UnmatchedBranchException;

public final class FoxAppSelector extends Activity {
    public static final int LOG_LEVEL_ERROR = 0;
    public AppSelectorBinding binding;
    public final ConcurrentSkipListSet selectedPackages = new ConcurrentSkipListSet<>();
    public boolean moduleMode;
    /**
     * Starts at 1 from the constructor and is mapped by SortModeHelper.getSortIndex to one of the
     * four sort branches in loadPackages.
     */
    public int sortMode;
    /**
     * False by default, so sortList builds OrderedComparator with mode 0 unless this is set.
     */
    public boolean sortAscending;
    /**
     * False by default, so apps with FLAG_SYSTEM are dropped from the list.
     */
    public boolean includeSystemApps;
    public String filterText;
    public String lastFilterText;

    public FoxAppSelector() {
        this.sortMode = 1;
        // Both filter strings start empty rather than null.
        this.filterText = "";
        this.lastFilterText = "";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The window is configured before super.onCreate runs, with WindowHelper on Android 11
        // (API 30) and later and LegacyWindowHelper on older releases.
        final Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowHelper.apply(window, false);
        } else {
            LegacyWindowHelper.apply(window, false);
        }

        super.onCreate(savedInstanceState);
        // Any exception during setup is swallowed, so later steps are skipped and the screen keeps
        // whatever was set up before the failure.
        try {
            AppSelectorBinding viewBinding = this.binding = AppSelectorBinding.inflate(this.getLayoutInflater());
            this.setContentView(viewBinding.root);
            this.setActionBar(viewBinding.toolbar);
            // The loading header is shown right away, while the first list load waits for the task
            // posted at the end of this block.
            viewBinding.refreshView.getHeaderLoadingView().show();
            Intent intent = this.getIntent();
            // A null intent or a missing extra both give app mode.
            this.moduleMode = intent != null && intent.getBooleanExtra("xposedmodule", false);
            this.configureActionButton();
            viewBinding.refreshView.setOnRefreshListener(new RefreshListener(1, this));
            viewBinding.searchView.addTextChangedListener(new SearchTextWatcher(this, 1));
            MainHandler.handler.post(new SelectorTask(1, this));
        } catch (Exception ignored) {
        }
    }

    /**
     * Removes entries from the deque in place, then sorts, maps and shows the rest; the adapter is
     * installed through runOnUiThread. Any failure in the body ends the call without updating the
     * list.
     */
    public final void loadPackages(String query) {
        try {
            final PackageManager packageManager = this.getPackageManager();
            ConcurrentLinkedDeque packages;
            if (this.moduleMode) {
                List modules = null;
                try {
                    // If this throws, modules stays null and the deque constructor below throws,
                    // which the outer catch swallows, so the list is not refreshed.
                    modules = ModuleManager.instance.getInstalledModules();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                packages = new ConcurrentLinkedDeque(modules);
            } else {
                // On Android 13 (API 33) and later the flags come from PackageFlags.listFlags();
                // older releases pass 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packages = new ConcurrentLinkedDeque(packageManager.getInstalledPackages(PackageFlags.listFlags()));
                } else {
                    packages = new ConcurrentLinkedDeque(packageManager.getInstalledPackages(0));
                }
            }

            try {
                // ConcurrentLinkedDeque iterators support remove, so filtering edits the deque
                // while walking it.
                Iterator iterator = packages.iterator();
                while (iterator.hasNext()) {
                    PackageInfo pi = (PackageInfo) iterator.next();
                    try {
                        if (this.moduleMode) {
                            ApplicationInfo appInfo = pi.applicationInfo;
                            Bundle metaData = appInfo != null ? appInfo.metaData : null;
                            if (metaData == null || !metaData.getBoolean("xposedmodule", false)) {
                                iterator.remove();
                                continue;
                            }
                        }

                        // If applicationInfo is null, this throws and the per-entry catch keeps
                        // the entry, since remove was never reached.
                        if (!this.includeSystemApps && (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            iterator.remove();
                            continue;
                        }

                        // The query filter applies only when StringUtils.isEmpty reports the query
                        // as non-empty; otherwise every entry that passed the checks above stays.
                        if (!StringUtils.isEmpty(query)) {
                            PackageItemInfo itemInfo = pi.applicationInfo;
                            // String.valueOf turns a null label into the text "null", so such
                            // entries can match a query like "nul".
                            String label = String.valueOf(itemInfo != null ? itemInfo.loadLabel(packageManager) : null);
                            // The fields are joined with backslashes so the query can match any
                            // one of them. A query without a backslash cannot match across two
                            // fields. A null versionName counts as empty.
                            String searchText = MainHandler.normalizeLabel(label).toLowerCase(Locale.ROOT) + "\\" + label.toLowerCase(Locale.ROOT) + "\\" + pi.packageName.toLowerCase(Locale.ROOT) + "\\" + (pi.versionName != null ? pi.versionName.toLowerCase(Locale.ROOT) : "");
                            // Both sides are lowercased with Locale.ROOT, so the query "EX"
                            // matches the package name "com.ex".
                            String lowerQuery = query.toLowerCase(Locale.ROOT);
                            if (!StringUtils.contains(searchText, lowerQuery)) {
                                iterator.remove();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception ignored) {
            }

            ArrayList apps;
            // Index 0 keeps the deque's order, 1 sorts by label, 2 by install time and 3 by update
            // time. Any other index throws, and the outer catch leaves the list as it was.
            switch (SortModeHelper.getSortIndex(this.sortMode)) {
                case 0:
                    apps = new ArrayList(packages);
                    break;
                case 1:
                    apps = new ArrayList(packages);
                    this.sortList(apps, new PackageLabelComparator(0, packageManager));
                    break;
                case 2:
                    apps = new ArrayList(packages);
                    this.sortList(apps, SortComparators.BY_INSTALL_TIME);
                    break;
                case 3:
                    apps = new ArrayList(packages);
                    this.sortList(apps, SortComparators.BY_UPDATE_TIME);
                    break;
                default:
                    throw new UnmatchedBranchException();
            }
            // The view is looked up here but only set on the UI thread by the posted task.
            final ListView listView = this.findViewById(R.id.listView);
            final ArrayList items = AppListFilter.filter(apps, packageManager, new AppFilterCallback(0, this), this.moduleMode);
            final AppListAdapter adapter = new AppListAdapter(this, items, new AppFilterCallback(1, this), new AppActionCallback(0, this), this.moduleMode);
            this.runOnUiThread(new UiUpdateTask(this, listView, adapter, 5));
        } catch (Exception ignored) {
        }

    }

    /**
     * Lists of zero or one element are left as they are. Otherwise sortAscending picks
     * OrderedComparator mode 1, and false picks mode 0.
     */
    public final void sortList(ArrayList list, AppComparator comparator) {
        if (this.sortAscending && list.size() > 1) {
            OrderedComparator ordered = new OrderedComparator(comparator, 1);
            SortUtils.sortWith(list, ordered);
        } else if (list.size() > 1) {
            OrderedComparator ordered = new OrderedComparator(comparator, 0);
            SortUtils.sortWith(list, ordered);
        }
    }

    /**
     * Copies the file at the app's sourceDir into the content URI carried by the intent. It
     * returns without effect when the intent has no data or no ApplicationInfo is found. Any
     * exception ends the export silently.
     */
    public final void exportApkToUri(Intent intent, String packageName) {
        try {
            Uri target = intent.getData();
            if (target == null) {
                return;
            }

            ApplicationInfo appInfo;
            if (this.moduleMode) {
                appInfo = null;
                try {
                    // On failure the error is printed and appInfo stays null, so the method
                    // returns at the null check below.
                    appInfo = ModuleManager.instance.getApplicationInfo(0, packageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Same API 33 split as in loadPackages, here with PackageFlags.appInfoFlags().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    appInfo = this.getPackageManager().getApplicationInfo(packageName, PackageFlags.appInfoFlags());
                } else {
                    appInfo = this.getPackageManager().getApplicationInfo(packageName, 0);
                }
            }

            if (appInfo == null) {
                return;
            }
            // When the resolver returns null, no bytes are copied, but the input stream is still
            // closed and the success task below still runs.
            OutputStream stream = this.getContentResolver().openOutputStream(target);
            FileInputStream inputStream = new FileInputStream(appInfo.sourceDir);
            if (stream != null) {

                try {
                    // On a copy failure both streams are closed with the error attached, then
                    // the error is rethrown to the outer catch.
                    StreamUtils.copy(inputStream, stream);
                } catch (Throwable error) {
                    KotlinIntrinsics.closeFinally(inputStream, error);
                    KotlinIntrinsics.closeFinally(stream, error);
                    throw error;
                }
            }

            // The input is closed through closeFinally and then again directly; closing a closed
            // FileInputStream has no effect.
            KotlinIntrinsics.closeFinally(inputStream, null);
            inputStream.close();
            if (stream != null) {
                stream.close();
            }

            // Runs on the UI thread only after both streams are closed.
            this.runOnUiThread(new SelectorTask(2, this));
        } catch (Exception ignored) {
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the export request is handled, and its result data goes to the posted task.
        if (resultCode == RESULT_OK && requestCode == ActionButtonClickListener.REQUEST_EXPORT) {
            try {
                MainHandler.handler.post(new ActivityTask(14, data, this));
            } catch (Exception ignored) {
            }

        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        try {
            // An inflation failure is swallowed, and the result still comes from the superclass.
            this.getMenuInflater().inflate(R.menu.app_selector_menu, menu);
        } catch (Exception ignored) {
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        try {
            // The mode is read again here, so a new intent can switch a running instance between
            // app and module listing.
            this.moduleMode = intent != null && intent.getBooleanExtra("xposedmodule", false);
            this.configureActionButton();
            // Posts SelectorTask with code 0, where onCreate posts code 1.
            MainHandler.handler.post(new SelectorTask(0, this));
        } catch (Exception ignored) {
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        try {
            // The item is handled later by a task on the main handler, so the return value comes
            // only from the superclass.
            MainHandler.handler.post(new ActivityTask(15, item, this));
        } catch (Exception ignored) {
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Needs binding to be set, so it only works after onCreate has inflated the layout. In module
     * mode each call also retitles the screen and shows the tips dialog again, which happens on
     * every module-mode onNewIntent.
     */
    public final void configureActionButton() {
        try {
            if (this.moduleMode) {
                this.binding.fab.setOnClickListener(new ActionButtonClickListener(0, this));
                this.setTitle(R.string.module_area_manager);
                (new AlertDialog.Builder(this)).setTitle(R.string.SK_Settings).setMessage(R.string.sk_module_area_tips).setIcon(R.mipmap.ic_launcher).setPositiveButton(R.string.accept, DismissClickListener.INSTANCE).show();
            } else {
                this.binding.fab.setOnClickListener(new ActionButtonClickListener(1, this));
            }
        } catch (Exception ignored) {
        }

    }
}
