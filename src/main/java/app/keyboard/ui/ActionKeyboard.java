/*
 * Builds a keyboard from an XML layout, keeps handles to its code-10 and code -5 keys while the
 * keys are parsed, and later restyles them for the editor's IME action and the current theme.
 * applyImeOptions masks the options and picks a label or icon for the enter key through
 * updateActionIcons. It stores the chosen action in the static imeAction, which every instance
 * shares and which callers feed back in to restyle a rebuilt keyboard. resize rescales the
 * horizontal key geometry from displayWidth to a new width.
 */
package app.keyboard.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import com.selmelor.emojikeyboard.R;
import com.hijamoya.keyboardview.Keyboard;

public class ActionKeyboard extends Keyboard {

    /**
     * Written only by applyImeOptions, with 0, 2, 3 or EditorInfo's SEND, NEXT or DONE value. Each
     * of these masks to itself, so passing it back into applyImeOptions picks the same case again.
     */
    public static int imeAction;

    /**
     * These are set from inside super(context, xml) while keys are parsed. The fields have no
     * initializers, so the values survive; adding one such as = null would wipe them once parsing
     * ends. If several keys match, the last one parsed wins.
     */
    public Keyboard.Key enterKey;
    public Keyboard.Key deleteKey;

    /** The R.xml layout this keyboard was built from; the service tells its layouts apart by it. */
    public final int xmlLayoutResId;
    /** The width the keys are laid out for; resize moves them to another width. */
    public int displayWidth;

    public ActionKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
        this.xmlLayoutResId = xmlLayoutResId;
        // Read after super() returns, so it is the starting width that the first resize scales
        // from.
        displayWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Scales every key's position, width and gap from displayWidth to the given width. */
    public void resize(int width, Resources res) {
        // Only x, width and gap scale; y and heights stay. Example: displayWidth 1080 to width 720
        // gives scale 0.667, so a key at x 540 with width 108 moves to x 360 with width 72.
        float scale = (float) width / displayWidth;
        for (Key key : getKeys()) {
            // Each value is rounded on its own, so a row's summed widths can differ by a pixel
            // from an exact scaling.
            key.x = Math.round(key.x * scale);
            key.width = Math.round(key.width * scale);
            key.gap = Math.round(key.gap * scale);
        }
        // Updated last so the next resize scales from the width just applied, not from the
        // original one.
        displayWidth = width;
    }

    @Override
    public Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        // Every key becomes an ActionKey; the code checks below only decide which ones are also
        // remembered.
        Key key = new ActionKey(res, parent, x, y, parser);

        // Remember the enter and delete keys so their icons can be swapped later
        if (key.codes[0] == 10) {
            enterKey = key;
        } else if (key.codes[0] == 32) {
            // space key keeps its default look
        } else if (key.codes[0] == -5) {
            // deleteKey stays null for layouts with no -5 key; updateActionIcons then skips it.
            deleteKey = key;
        } else if (key.codes[0] == -2) {
            new ActionKey(res, parent, x, y, parser);
        }

        return key;
    }

    /**
     * Adds no behaviour of its own; isInside only delegates to Key's hit test.
     */
    public static class ActionKey extends Key {

        public ActionKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
        }

        @Override
        public boolean isInside(int x, int y) {
            return super.isInside(x, y);
        }
    }


    /**
     * action 3 picks the search drawable and 2 the enter one; any other value leaves enterKey
     * untouched. Themes 15 to 18 share one set, and theme 0 differs from the default only in the
     * delete drawable. enterKey must be non-null; a null deleteKey is skipped.
     */
    public void updateActionIcons(int themeIndex, Resources res, int action) {
        switch (themeIndex) {
            case 15:
                if (action == 3) {
                    enterKey.icon = res.getDrawable(R.drawable.search);
                } else if (action == 2) {
                    enterKey.icon = res.getDrawable(R.drawable.enter_white);
                }
                if (deleteKey != null) deleteKey.icon = res.getDrawable(R.drawable.backspace_24);
                break;
            case 16:
                if (action == 3) {
                    enterKey.icon = res.getDrawable(R.drawable.search);
                } else if (action == 2) {
                    enterKey.icon = res.getDrawable(R.drawable.enter_white);
                }
                if (deleteKey != null) deleteKey.icon = res.getDrawable(R.drawable.backspace_24);
                break;
            case 17:
                if (action == 3) {
                    enterKey.icon = res.getDrawable(R.drawable.search);
                } else if (action == 2) {
                    enterKey.icon = res.getDrawable(R.drawable.enter_white);
                }
                if (deleteKey != null) deleteKey.icon = res.getDrawable(R.drawable.backspace_24);
                break;
            case 18:
                if (action == 3) {
                    enterKey.icon = res.getDrawable(R.drawable.search);
                } else if (action == 2) {
                    enterKey.icon = res.getDrawable(R.drawable.enter_white);
                }
                if (deleteKey != null) deleteKey.icon = res.getDrawable(R.drawable.backspace_24);
                break;
            case 0:
                if (action == 3) {
                    enterKey.icon = res.getDrawable(R.drawable.search_white);
                } else if (action == 2) {
                    enterKey.icon = res.getDrawable(R.drawable.enter);
                }
                if (deleteKey != null) deleteKey.icon = res.getDrawable(R.drawable.backspace_24);
                break;
            default:
                // applyImeOptions only ever passes 3 (for search and every labelled action) or 2
                // (for plain enter).
                if (action == 3) {
                    enterKey.icon = res.getDrawable(R.drawable.search_white);
                } else if (action == 2) {
                    enterKey.icon = res.getDrawable(R.drawable.enter);
                }
                if (deleteKey != null) deleteKey.icon = res.getDrawable(R.drawable.backspace);
                break;
        }

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void applyImeOptions(Resources res, int imeOptions, int themeIndex) {

        // Layouts with no code-10 key return here, so imeAction keeps whatever an earlier call
        // stored.
        if (enterKey == null)
            return;
        String actionName;

        int option = imeOptions;
        Log.e("Enter", "option = " + option);
        // 0x400000ff keeps the action bits plus EditorInfo's IME_FLAG_NO_ENTER_ACTION bit
        // (0x40000000). For example, 0x10000006 gives 6 and the done case, while 0x40000003 stays
        // 0x40000003 and falls to the plain enter default.
        switch (0x400000ff & option) {
            case 2:
                // The labelled cases still call updateActionIcons so the delete key gets its theme
                // drawable. The enter icon it sets is then cleared, so only the text label shows.
                updateActionIcons(themeIndex, res, 3);
                enterKey.iconPreview = null;
                enterKey.icon = null;
                enterKey.label = res.getText(R.string.label_go_key);
                imeAction = 2;
                actionName = "GO";
                break;
            case 3:
                // Search keeps the icon updateActionIcons set and drops any label left by an
                // earlier call.
                updateActionIcons(themeIndex, res, 3);
                enterKey.label = null;
                imeAction = 3;
                actionName = "search";
                break;
            case 4:
                updateActionIcons(themeIndex, res, 3);
                enterKey.iconPreview = null;
                enterKey.icon = null;
                enterKey.label = res.getText(R.string.label_send_key);
                imeAction = EditorInfo.IME_ACTION_SEND;
                actionName = "send";
                break;
            case 5:
                updateActionIcons(themeIndex, res, 3);
                enterKey.iconPreview = null;
                enterKey.icon = null;
                enterKey.label = res.getText(R.string.label_next_key);
                imeAction = EditorInfo.IME_ACTION_NEXT;
                actionName = "next";
                break;
            case 6:
                updateActionIcons(themeIndex, res, 3);
                enterKey.iconPreview = null;
                enterKey.icon = null;
                enterKey.label = res.getString(R.string.done);
                imeAction = EditorInfo.IME_ACTION_DONE;
                actionName = "done = " + EditorInfo.IME_ACTION_DONE;
                break;
            default:
                // Action 2 gives the enter drawable, and a stored imeAction of 0 masks back to
                // this default case.
                updateActionIcons(themeIndex, res, 2);
                enterKey.label = null;
                imeAction = 0;
                actionName = "enter";
                break;
        }
        Log.e("Enter", actionName);

    }

}
