/*
 * Handles taps on two tabs of the SoftKeyboard1 service: index 0 returns to the letter keyboard
 * and any other index toggles the theme panel. Both paths first call showMainPanel, then set and
 * tint a tab icon by theme group, reading and writing the service's fields directly. The keyboard
 * path clears pendingWord, shows the layout views, reloads preferences, can rebuild mCurKeyboard,
 * reapplies the stored ActionKeyboard.imeAction and adjusts shift. The theme path uses pendingWord
 * to decide whether to open the panel or close it.
 */
package app.keyboard.ui;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selmelor.emojikeyboard.Keyboard_Service.SoftKeyboard1;
import com.selmelor.emojikeyboard.R;

import app.util.AppUtils;

public final class TabClickListener implements View.OnClickListener {
    /**
     * 0 picks the keyboard branch; every other value, negatives included, picks the theme branch.
     */
    public final int tabIndex;
    public final SoftKeyboard1 service;


    public TabClickListener(SoftKeyboard1 service, int tabIndex) {
        this.tabIndex = tabIndex;
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        switch (this.tabIndex) {
            case 0: {
                SoftKeyboard1 softKeyboard = this.service;

                softKeyboard.showMainPanel();

                if (softKeyboard.keyboardView != null) {
                    // keyboardView is checked for null here and before setShifted, and so is every
                    // ImageView and layout read from the service.
                    softKeyboard.keyboardView.closing();
                }

                ImageView imageView3 = softKeyboard.closeButton;
                if (imageView3 != null) {
                    imageView3.setImageResource(R.drawable.keyboard_tab_keyboard_selected);
                }
                // Themes 0 and 15 to 18 tint with white_menu_icon and all others with pure_white,
                // the same split ActionKeyboard uses for the delete icon. The break inside the if
                // and the one after it both leave the switch.
                switch (softKeyboard.themeIndex) {
                    case 0:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                        ImageView imageView8 = softKeyboard.closeButton;
                        if (imageView8 != null) {
                            AppUtils.tintImageView(imageView8, R.color.white_menu_icon);
                            break;
                        }
                        break;
                    default:
                        ImageView imageView10 = softKeyboard.closeButton;
                        if (imageView10 != null) {
                            AppUtils.tintImageView(imageView10, R.color.pure_white);
                            break;
                        }
                        break;
                }
                // With pendingWord cleared, the next tap on the theme, font or emoji tab takes its
                // opening path, since those checks see null.
                softKeyboard.pendingWord = null;

                // The layout, background and key views are made visible again, each only when
                // present.
                View keyboardLayout = softKeyboard.rootLayout;
                if (keyboardLayout != null)
                    keyboardLayout.setVisibility(View.VISIBLE);

                View background = softKeyboard.backgroundImage;
                if (background != null) {
                    background.setVisibility(View.VISIBLE);
                }

                View keys = softKeyboard.keyboardView;
                if (keys != null) {
                    keys.setVisibility(View.VISIBLE);
                }


                softKeyboard.updateBackground();

                // Preferences are reloaded on every tap of this tab. The keys are numeric strings
                // used as they stand, with false passed as the default.
                softKeyboard.vibrateEnabled = softKeyboard.getViewModel().getBooleanPref("2131886347", false);
                softKeyboard.isSuggesting = softKeyboard.getViewModel().getBooleanPref("2131886127", false);
                softKeyboard.predictionEnabled = softKeyboard.getViewModel().getBooleanPref("2131886295", false);

                // Layout mode 0 builds a fresh ActionKeyboard with new enterKey and deleteKey
                // objects, so IME options must be applied again after this. Other modes reuse
                // mCurKeyboard.
                if (softKeyboard.getViewModel().getInputLanguage() == 0) {
                    softKeyboard.mCurKeyboard = new ActionKeyboard(softKeyboard, softKeyboard.getFontXml());
                }
                // composingState is set from getFont before applyKeyboard, whether or not a new
                // keyboard was built.
                softKeyboard.composingState = softKeyboard.getViewModel().getFont();
                ActionKeyboard actionKeyboard = softKeyboard.mCurKeyboard;
                softKeyboard.applyKeyboard(actionKeyboard);
                ActionKeyboard actionKeyboard2 = softKeyboard.mCurKeyboard;
                // The stored imeAction is fed back in. For example, a stored 5 masks to 5 and
                // gives the fresh enter key the next label again.
                actionKeyboard2.applyImeOptions(softKeyboard.getResources(), ActionKeyboard.imeAction, softKeyboard.themeIndex);
                // Masking with IME_MASK_ACTION (255) keeps only the action bits. For example, 0x10000003 gives 3,
                // which is IME_ACTION_SEARCH.
                int editorAction = EditorInfo.IME_MASK_ACTION & (softKeyboard.getCurrentInputEditorInfo().imeOptions);
                ActionKeyboard actionKeyboard3 = softKeyboard.mCurKeyboard;
                actionKeyboard3.applyImeOptions(softKeyboard.getResources(), ActionKeyboard.imeAction, softKeyboard.themeIndex);
                ActionKeyboard actionKeyboard4 = softKeyboard.mCurKeyboard;
                // When mCurKeyboard is not a text keyboard, shift is fully cleared: the view is
                // unshifted, autoCapsPending is turned off, the static shiftState is set to 0 and
                // the icon is refreshed.
                if (!softKeyboard.isTextKeyboard(actionKeyboard4)) {
                    if (softKeyboard.keyboardView != null)
                        softKeyboard.keyboardView.setShifted(false);
                    softKeyboard.autoCapsPending = false;
                    SoftKeyboard1.shiftState = 0;
                    softKeyboard.updateShiftIcon();
                }
                // inputType is compared for exact equality with four values, so a field whose
                // inputType carries any extra flag bit does not match. The action tests use
                // editorAction computed above.
                if (editorAction == EditorInfo.IME_ACTION_SEARCH || editorAction == EditorInfo.IME_ACTION_GO ||
                        (softKeyboard.getCurrentInputEditorInfo() != null && 65713 == softKeyboard.getCurrentInputEditorInfo().inputType) ||
                        (softKeyboard.getCurrentInputEditorInfo() != null && 209 == softKeyboard.getCurrentInputEditorInfo().inputType) ||
                        (softKeyboard.getCurrentInputEditorInfo() != null && 225 == softKeyboard.getCurrentInputEditorInfo().inputType) ||
                        (softKeyboard.getCurrentInputEditorInfo() != null && 33 == softKeyboard.getCurrentInputEditorInfo().inputType)) {
                    // Shift is cleared only at cursor position 0 with font 0; unlike the block
                    // above, this leaves autoCapsPending as it is.
                    if ((softKeyboard.getCursorPosition() == 0) && softKeyboard.getViewModel().getFont() == 0) {
                        if (softKeyboard.keyboardView != null) {
                            softKeyboard.keyboardView.setShifted(false);
                        }
                        SoftKeyboard1.shiftState = 0;
                        softKeyboard.updateShiftIcon();
                    }
                }


                return;
            }

            default: {
                SoftKeyboard1 softKeyboard = this.service;
                softKeyboard.showMainPanel();


                // The theme path marks themeTabIcon instead of closeButton and does not call
                // keyboardView.closing.
                ImageView imageView = softKeyboard.themeTabIcon;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.ic_skin_kb_selected);
                }
                switch (softKeyboard.themeIndex) {
                    case 0:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                        ImageView imageView5 = softKeyboard.themeTabIcon;
                        if (imageView5 != null) {
                            AppUtils.tintImageView(imageView5, R.color.white_menu_icon);
                            break;
                        }
                        break;
                    default:
                        ImageView imageView7 = softKeyboard.themeTabIcon;
                        if (imageView7 != null) {
                            AppUtils.tintImageView(imageView7, R.color.pure_white);
                            break;
                        }
                        break;
                }
                String openPanel = softKeyboard.pendingWord;
                // The theme panel opens unless pendingWord contains "theme". In
                // that case the candidates are cleared and the tab icons reset instead.
                if (openPanel == null || !openPanel.contains("theme")) {
                    // Candidates are hidden before the theme popup opens, and the three
                    // preferences are reloaded after it.
                    LinearLayout linearLayout = softKeyboard.candidateContainer;
                    if (linearLayout != null) {
                        linearLayout.setVisibility(View.GONE);
                    }

                    softKeyboard.showEmojiPopup("theme");
                    softKeyboard.vibrateEnabled = softKeyboard.getViewModel().getBooleanPref("2131886347", false);
                    softKeyboard.predictionEnabled = softKeyboard.getViewModel().getBooleanPref("2131886295", false);
                    softKeyboard.isSuggesting = softKeyboard.getViewModel().getBooleanPref("2131886127", false);

                    return;
                }

                // With no emojiPopup, a tap in this state does nothing further.
                if (softKeyboard.emojiPopup != null) {
                    // On the closing path, candidates are cleared and the tab icons reset first.
                    // closeButton then gets a drawable and tint chosen by the same theme grouping.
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
                                // Returning here or breaking out below ends onClick either way,
                                // since only the final break follows the switch.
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


                break;
            }

        }
    }
}
