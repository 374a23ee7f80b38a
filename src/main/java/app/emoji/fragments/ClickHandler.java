/*
 * Click listener whose action is fixed at construction by kind: it either closes the sticker
 * dialog that owns it or starts the system Wi-Fi network picker from that dialog.
 */
package app.emoji.fragments;

import android.content.Intent;
import android.view.View;

public final class ClickHandler implements View.OnClickListener
{
    public final int kind;
    public final StickerDialogFragment host;

    /**
     * host must not be null for any kind, because onClick calls it without a check.
     */
    public ClickHandler(final StickerDialogFragment host, final int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(final View view) {

        // kind 0 dismisses the host. Any other kind, not only 1, opens the Wi-Fi
        // picker.
        switch (kind)
        {
            case 0:
            {
                final StickerDialogFragment host = this.host;
                host.dismiss();
                return;
            }
            default:
            {
                // Opens the system Wi-Fi picker
                final StickerDialogFragment host = this.host;
                host.startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                return;
            }
        }
    }
}
