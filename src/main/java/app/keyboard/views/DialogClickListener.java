/*
 * One click listener whose action is picked by mode, with target cast to the type that mode
 * expects, so a target of the wrong type fails with ClassCastException only when clicked. Modes 2
 * and default run the same check for their fragment: when the app's own input method is both
 * enabled and the default, a ThanksDialogFragment is shown. Otherwise the KeyboardSetup flow is
 * launched from the fragment's activity.
 */
package app.keyboard.views;

import android.app.Dialog;
import android.view.View;

import app.emoji.fragments.StickersFragment;
import app.emoji.fragments.ThanksDialogFragment;
import app.settings.ThemesFragment;
import app.util.AppUtils;

import setup.KeyboardSetup;

/**
 * Click listener shared by dialog buttons. Mode 0 closes a StickerPreviewAdapter, 1 dismisses the thanks
 * dialog, and 2 or any other value acts for StickersFragment or ThemesFragment.
 */
public final class DialogClickListener implements View.OnClickListener {
   public final int mode;

   public final Object target;   // StickerPreviewAdapter, ThanksDialogFragment, StickersFragment, or ThemesFragment

   public DialogClickListener(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.mode) {
         case 0: {
            StickerPreviewAdapter preview = (StickerPreviewAdapter) this.target;
            preview.close();
            return;
         }
         case 1: {
            ThanksDialogFragment dialogFragment = (ThanksDialogFragment) this.target;
            Dialog dialog = dialogFragment.getDialog();
            // If there is no dialog the click does nothing.
            if (dialog != null) {
               dialog.dismiss();
            }

            return;
         }
         case 2: {
            StickersFragment stickersFragment = (StickersFragment) this.target;
            // Both checks must pass; for example, enabled but not default goes to setup.
            // requireContext throws IllegalStateException if the fragment is not attached.
            if (AppUtils.isOwnInputMethodEnabled(stickersFragment.requireContext()) && AppUtils.isDefaultUserInputMethod(stickersFragment.requireContext())) {
               // Shown through the activity's support fragment manager with an empty tag.
               new ThanksDialogFragment(stickersFragment).show(stickersFragment.requireActivity().getSupportFragmentManager(), "");
            } else {
               KeyboardSetup.launch(stickersFragment.requireActivity());
            }

            return;
         }
         // Every mode other than 0, 1 and 2 lands here, so target must then be a ThemesFragment.
         default: {
            ThemesFragment themesFragment = (ThemesFragment) this.target;
            if (AppUtils.isOwnInputMethodEnabled(themesFragment.requireContext()) && AppUtils.isDefaultUserInputMethod(themesFragment.requireContext())) {
               new ThanksDialogFragment(themesFragment).show(themesFragment.requireActivity().getSupportFragmentManager(), "");
            } else {
               KeyboardSetup.launch(themesFragment.requireActivity());
            }

            return;
         }
      }
   }
}
