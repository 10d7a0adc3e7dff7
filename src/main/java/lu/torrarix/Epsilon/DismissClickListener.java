/*
 * Stateless, so the single shared INSTANCE serves every dialog button that should only close its
 * dialog.
 */
package lu.torrarix.Epsilon;

import android.content.DialogInterface;

/**
 * Dismisses the dialog whose button was pressed.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
