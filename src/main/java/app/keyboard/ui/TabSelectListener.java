/*
 * Handles taps on two more tabs of SoftKeyboard1: index 0 toggles the emoji panel and any other
 * index toggles the font panel. Each path calls showMainPanel, closes the key view, and marks and
 * tints its tab icon by theme group. It then reads pendingWord to either open its popup or clear
 * candidates and reset the tab icons. The font path then always reloads the keyboard for the
 * current font and reapplies the stored ActionKeyboard.imeAction, whichever way the toggle went.
 */
package app.keyboard.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selmelor.emojikeyboard.Keyboard_Service.SoftKeyboard1;
import com.selmelor.emojikeyboard.R;

import app.util.AppUtils;

public final class TabSelectListener implements View.OnClickListener {
    /**
     * 0 selects the emoji branch; every other value selects the font branch.
     */
    public final int tabIndex;
    public final SoftKeyboard1 service;


    public TabSelectListener(SoftKeyboard1 service, int tabIndex) {
        this.tabIndex = tabIndex;
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        switch (this.tabIndex) {
            case 0: {
                SoftKeyboard1 softKeyboard = this.service;

                // showMainPanel comes first in both branches, before any icon or popup change.
                softKeyboard.showMainPanel();

                // Both branches close the key view before swapping tab icons; the theme tab skips
                // this call.
                if (softKeyboard.keyboardView != null) {
                    softKeyboard.keyboardView.closing();
                }

                ImageView imageView3 = softKeyboard.emojiIcon;
                if (imageView3 != null) {
                    imageView3.setImageResource(R.drawable.keyboard_tab_emoji_selected);
                }
                // Themes 0 and 15 to 18 use white_menu_icon, and all others use pure_white.
                switch (softKeyboard.themeIndex) {
                    case 0:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                        ImageView imageView8 = softKeyboard.emojiIcon;
                        if (imageView8 != null) {
                            AppUtils.tintImageView(imageView8, R.color.white_menu_icon);
                            break;
                        }
                        break;
                    default:
                        ImageView imageView10 = softKeyboard.emojiIcon;
                        if (imageView10 != null) {
                            AppUtils.tintImageView(imageView10, R.color.pure_white);
                            break;
                        }
                        break;
                }

                String openPanel = softKeyboard.pendingWord;

                // The emoji check is an exact match, unlike the contains checks of the theme and
                // font tabs. A pendingWord of "emojis" therefore opens the popup again rather than
                // closing it.
                if (openPanel != null && openPanel.equals("emoji")) {
                    // A repeat tap while "emoji" is pending clears the candidates and resets tab
                    // icons. Without a emojiPopup, nothing happens.
                    if (softKeyboard.emojiPopup != null) {
                        // closeButton is set only after resetTabIcons, so whatever the reset does
                        // to the tab icons comes first.
                        softKeyboard.clearCandidates();
                        softKeyboard.resetTabIcons();
                        // The two theme groups get different closeButton drawables as well as
                        // different tints. Both exits end onClick, since only the return at the
                        // end follows.
                        switch (softKeyboard.themeIndex) {

                            case 0:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                                ImageView imageView12 = softKeyboard.closeButton;
                                if (imageView12 != null) {
                                    imageView12.setImageResource(R.drawable.a_keyboard_tab_keyboard_selected1);
                                }
                                ImageView imageView13 = softKeyboard.closeButton;
                                if (imageView13 != null) {
                                    AppUtils.tintImageView(imageView13, R.color.white_menu_icon);
                                    return;
                                }
                                return;
                            default:
                                ImageView imageView15 = softKeyboard.closeButton;
                                if (imageView15 != null) {
                                    imageView15.setImageResource(R.drawable.a_keyboard_tab_keyboard_selected_black);
                                }
                                ImageView imageView16 = softKeyboard.closeButton;
                                if (imageView16 != null) {
                                    AppUtils.tintImageView(imageView16, R.color.pure_white);
                                    break;
                                }
                                break;
                        }
                    }
                } else {
                    // On the opening path, candidates are hidden and the emoji popup is shown. The
                    // vibration, prediction and suggestion preferences are then reloaded from
                    // their numeric-string keys.
                    LinearLayout linearLayout = softKeyboard.candidateContainer;
                    if (linearLayout != null) {
                        linearLayout.setVisibility(View.GONE);
                    }
                    softKeyboard.showEmojiPopup("emoji");

                    softKeyboard.vibrateEnabled = softKeyboard.getViewModel().getBooleanPref("2131886347", false);
                    softKeyboard.predictionEnabled = softKeyboard.getViewModel().getBooleanPref("2131886295", false);
                    softKeyboard.isSuggesting = softKeyboard.getViewModel().getBooleanPref("2131886127", false);

                }


                return;
            }

            default: {
                SoftKeyboard1 softKeyboard = this.service;

                softKeyboard.showMainPanel();


                if (softKeyboard.keyboardView != null) {
                    softKeyboard.keyboardView.closing();
                }

                // fontTabIcon is set before the toggle, so on the closing path resetTabIcons runs
                // after it.
                ImageView imageView = softKeyboard.fontTabIcon;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.keyboard_tab_font_selected);
                }
                switch (softKeyboard.themeIndex) {
                    case 0:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                        ImageView imageView5 = softKeyboard.fontTabIcon;
                        if (imageView5 != null) {
                            AppUtils.tintImageView(imageView5, R.color.white_menu_icon);
                            break;
                        }
                        break;
                    default:
                        ImageView imageView7 = softKeyboard.fontTabIcon;
                        if (imageView7 != null) {
                            AppUtils.tintImageView(imageView7, R.color.pure_white);
                            break;
                        }
                        break;
                }
                String openPanel = softKeyboard.pendingWord;
                // Same toggle as the theme tab, decided by pendingWord containing "font".
                if (openPanel == null || !openPanel.contains("font")) {
                    LinearLayout linearLayout = softKeyboard.candidateContainer;
                    if (linearLayout != null) {
                        linearLayout.setVisibility(View.GONE);
                    }
                    // "font" is passed as the popup name, the same word the check above looks for
                    // in pendingWord.
                    softKeyboard.showEmojiPopup("font");
                    softKeyboard.vibrateEnabled = softKeyboard.getViewModel().getBooleanPref("2131886347", false);
                    softKeyboard.predictionEnabled = softKeyboard.getViewModel().getBooleanPref("2131886295", false);
                    softKeyboard.isSuggesting = softKeyboard.getViewModel().getBooleanPref("2131886127", false);

                } else if (softKeyboard.emojiPopup != null) {
                    // Closing runs only when emojiPopup exists; with none, the keyboard reload
                    // below still runs.
                    softKeyboard.clearCandidates();
                    softKeyboard.resetTabIcons();
                    switch (softKeyboard.themeIndex) {
                        case 0:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                            ImageView imageView12 = softKeyboard.closeButton;
                            if (imageView12 != null) {
                                imageView12.setImageResource(R.drawable.a_keyboard_tab_keyboard_selected1);
                            }
                            ImageView imageView13 = softKeyboard.closeButton;
                            if (imageView13 != null) {
                                AppUtils.tintImageView(imageView13, R.color.white_menu_icon);
                                break;
                            }
                            break;
                        default:
                            ImageView imageView15 = softKeyboard.closeButton;
                            if (imageView15 != null) {
                                imageView15.setImageResource(R.drawable.a_keyboard_tab_keyboard_selected_black);
                            }
                            ImageView imageView16 = softKeyboard.closeButton;
                            if (imageView16 != null) {
                                AppUtils.tintImageView(imageView16, R.color.pure_white);
                                break;
                            }
                            break;
                    }

                }


                // This runs after either toggle outcome. When getInputLanguage() returns 0,
                // mCurKeyboard is rebuilt from getFontXml, and composingState then follows
                // getFont.
                if (softKeyboard.getViewModel().getInputLanguage() == 0) {
                    softKeyboard.mCurKeyboard = new ActionKeyboard(softKeyboard, softKeyboard.getFontXml());
                }
                softKeyboard.composingState = softKeyboard.getViewModel().getFont();
                ActionKeyboard actionKeyboard = softKeyboard.mCurKeyboard;
                // applyKeyboard runs whether or not a new keyboard was built, so in other cases
                // the current one is applied again.
                softKeyboard.applyKeyboard(actionKeyboard);

                ActionKeyboard actionKeyboard2 = softKeyboard.mCurKeyboard;
                // Shift is cleared here before the IME options are reapplied, the reverse of the
                // keyboard tab's order. applyImeOptions touches only the enter and delete keys.
                if (!softKeyboard.isTextKeyboard(actionKeyboard2)) {
                    if (softKeyboard.keyboardView != null)
                        softKeyboard.keyboardView.setShifted(false);
                    softKeyboard.autoCapsPending = false;
                    SoftKeyboard1.shiftState = 0;
                    softKeyboard.updateShiftIcon();
                }
                actionKeyboard2 = softKeyboard.mCurKeyboard;
                // A rebuilt keyboard's enter key has its XML look, so one call with the stored
                // imeAction restores the label or icon. With no enter key, the call returns at
                // once.
                actionKeyboard2.applyImeOptions(softKeyboard.getResources(), ActionKeyboard.imeAction, softKeyboard.themeIndex);
                break;
            }

        }
    }
}
