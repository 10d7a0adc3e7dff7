/*
 * Each item is shown through its toString() in the platform's one-line list row layout.
 */
package lu.torrarix.Epsilon;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The privacy screen's rows, one line of text each.
 */
public final class PrivacyAdapter extends ArrayAdapter<Object> {

    public PrivacyAdapter(Activity activity, List<Object> items) {
        super(activity, android.R.layout.simple_list_item_1, items);
    }
}
