/*
 * Shared click listener that dismisses whichever dialog was clicked and ignores the button index.
 */
package app.settings;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener instance = new DismissListener();

    @Override
    public final void onClick(DialogInterface di, int i) {
        di.dismiss();
    }
}
