/*
 * Closes a dialog on any button press, using dismiss for mode 0 and cancel for any other mode.
 * Cancel also runs the dialog's cancel listener, while dismiss does not. DISMISS and CANCEL are
 * shared, stateless instances of the two modes.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DismissOrCancelListener implements DialogInterface.OnClickListener {
    public static final DismissOrCancelListener DISMISS = new DismissOrCancelListener(0);
    public static final DismissOrCancelListener CANCEL = new DismissOrCancelListener(1);

    public final int mode;

    public DismissOrCancelListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.mode) {
            case 0: {
                dialog.dismiss();
                return;
            }
            default: {
                dialog.cancel();
                return;
            }
        }
    }
}
