/*
 * Binds a list of prebuilt Items to ListView rows. The list is kept by reference and rows are
 * indexed by position, so getCount, getItem and getView all read the same items. The selected
 * predicate is asked on every bind, and a click hands that row's package to the action consumer.
 */
package lu.torrarix.Epsilon;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import io.virtualapp.sandvxposed64.R;

/**
 * The selector's rows: icon, label, package and version, checked when selected. A tap hands the
 * package to the action callback.
 */
public final class AppListAdapter extends BaseAdapter {

    public static final class Item {
        public final String label;
        public final Drawable icon;
        public final String packageName;
        public final String versionName;

        public Item(String label, Drawable icon, String packageName, String versionName) {
            this.label = label;
            this.icon = icon;
            this.packageName = packageName;
            this.versionName = versionName;
        }
    }

    private final Activity activity;
    private final List<Item> items;
    private final Predicate<String> selected;
    private final Consumer<String> action;

    public AppListAdapter(Activity activity, List<Item> items, Predicate<String> selected,
                          Consumer<String> action, boolean moduleMode) {
        this.activity = activity;
        this.items = items;
        this.selected = selected;
        this.action = action;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.app_selector_item, parent, false);
        Item item = items.get(position);
        ((ImageView) row.findViewById(R.id.icon)).setImageDrawable(item.icon);
        ((TextView) row.findViewById(R.id.label)).setText(item.label);
        ((TextView) row.findViewById(R.id.packageName)).setText(item.packageName);
        ((TextView) row.findViewById(R.id.versionName)).setText(item.versionName);
        ((CheckBox) row.findViewById(R.id.checked)).setChecked(selected.test(item.packageName));
        // Replaced on every bind for the same reason; the lambda captures this row's item, so a
        // tap reports the package now shown.
        row.setOnClickListener(v -> action.accept(item.packageName));
        return row;
    }
}
