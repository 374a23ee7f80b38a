/*
 * Picks one of three top-bar actions by the index fixed at construction. Index 0 calls straight
 * into the service. Indexes 1 and 2 go through toggle, which compares the page asked for with the
 * service's pendingWord to decide between opening and closing.
 */
package keyboard;

import android.view.View;

import com.selmelor.emojikeyboard.Keyboard_Service.SoftKeyboard1;

/**
 * The top bar's other taps. 0, the close mark of the suggestion strip, hides the strip and shows
 * the tabs again; 1 toggles the sticker page and 2 the settings page, like the emoji and font tabs.
 */
public final class KeyClickListener implements View.OnClickListener {
    public final SoftKeyboard1 service;
    public final int index;

    public KeyClickListener(SoftKeyboard1 service, int index) {
        this.service = service;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                service.setSuggestionVisibility(View.VISIBLE, View.GONE);
                return;
            case 1:
                toggle("sticker");
                return;
            default:
                // Any index other than 0 or 1, negatives included, lands here.
                toggle("setting");
        }
    }

    /** Opens the page, or, when it is the one open, closes it and brings the keys back. */
    private void toggle(String page) {
        service.showMainPanel();
        // pendingWord is the argument of equals, so a null value counts as no match and the page
        // opens.
        if (page.equals(service.pendingWord)) {
            service.clearCandidates();
            service.resetTabIcons();
        } else {
            service.showEmojiPopup(page);
        }
    }
}
