/*
 * Opens the system save-document picker for the selected package's APK, suggesting the package
 * name plus .apk as the file name; the chosen document comes back to the activity under
 * REQUEST_EXPORT. Indices 0 and 1 act the same, and any other index throws
 * UnmatchedBranchException on click.
 */
package lu.torrarix.Epsilon;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import io.virtualapp.sandvxposed64.R;
import lu.torrarix.Activity.FoxAppSelector;

/**
 * 0 (module mode) and 1 (app mode): asks where to save the selected package's APK.
 */
public final class ActionButtonClickListener implements View.OnClickListener {
    public static final int REQUEST_EXPORT = 1011;
    private final int index;
    private final FoxAppSelector activity;

    public ActionButtonClickListener(int index, FoxAppSelector activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
            case 1:
                // With the single selection that AppActionCallback keeps, first() is the selected
                // package; an empty set gives null, which shows a toast instead of the picker.
                Object selected = activity.selectedPackages.isEmpty() ? null : activity.selectedPackages.first();
                if (selected == null) {
                    Toast.makeText(activity, R.string.select_app_first, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT)
                        .addCategory(Intent.CATEGORY_OPENABLE)
                        .setType("application/vnd.android.package-archive")
                        .putExtra(Intent.EXTRA_TITLE, selected + ".apk");
                activity.startActivityForResult(intent, REQUEST_EXPORT);
                break;
            default:
                throw new UnmatchedBranchException();
        }
    }
}
