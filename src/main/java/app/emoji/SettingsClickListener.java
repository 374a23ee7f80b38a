package app.emoji;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.selmelor.emojikeyboard.ui.FirstActivity;

import hani.momanii.supernova_emoji_library.R;

import app.viewmodel.StickerViewModel;

/**
 * Handles taps on the popup's settings row, with the action code fixed at construction. Code 0
 * forwards the tap to the popup's backspace handler, and code 1 opens the app's store page from
 * its package name. Code 2 closes the keyboard and opens FirstActivity at position 3, and any
 * other code flips the autocomplete preference and updates its toggle icon.
 */
public final class SettingsClickListener implements View.OnClickListener {

  public final int action;
  public final EmojiconsPopup popup;

  public SettingsClickListener(EmojiconsPopup popup, int action) {
    this.action = action;
    this.popup = popup;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0:
        {
          // Passes the original view through, so the backspace handler sees the same view that was
          // tapped.
          EmojiconsPopup.ViewClickListener listener = this.popup.backspaceListener;
          if (listener != null) {
            listener.onClick(view);
          }
          return;
        }
      case 1:
        {
          try {
            // Built from the runtime package name, so the link follows the installed app's id.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + this.popup.context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the start work from a context that may not be an activity; a failure
            // is only printed, and the popup stays as it was.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.popup.context.startActivity(intent);
          } catch (Exception e) {
            e.printStackTrace();
          }
          return;
        }
      case 2:
        {
          try {
            // The keyboard is closed before the launch, so it is already closed if the start then
            // throws and is ignored.
            this.popup.stickerSource.closeKeyboard();
            Context context = this.popup.context;
            Intent intent = new Intent(context, FirstActivity.class);
            intent.putExtra("position", 3);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.popup.context.startActivity(intent);
          } catch (Exception e) {}
          return;
        }
      default:
        {
          StickerViewModel settings = this.popup.getSettings();
          int autocompleteKey = R.string.autocomplete_key;
          // The key is the resource id written as decimal digits; the flag defaults to false, so
          // the first tap turns autocomplete on.
          if (settings.getBooleanPref(String.valueOf(autocompleteKey), false)) {
            ImageView icon = this.popup.autoCorrectionIcon;
            if (icon != null) {
              icon.setImageResource(R.drawable.ic_setting_toggle_disabled);
            }
            this.popup.getSettings().setBooleanPref(String.valueOf(autocompleteKey), false);
          } else {
            ImageView icon = this.popup.autoCorrectionIcon;
            if (icon != null) {
              icon.setImageResource(R.drawable.ic_setting_toggle_enabled);
            }
            this.popup.getSettings().setBooleanPref(String.valueOf(autocompleteKey), true);
          }
          return;
        }
    }
  }
}
