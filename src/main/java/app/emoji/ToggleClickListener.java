package app.emoji;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.selmelor.emojikeyboard.ui.FirstActivity;

import hani.momanii.supernova_emoji_library.R;

import app.viewmodel.StickerViewModel;

/**
 * Handles taps on two popup settings, with the action code fixed at construction. Code 0 flips the
 * vibration preference and updates its toggle icon. Any other code closes the keyboard and opens
 * FirstActivity at position 3 with the isLanguage flag set, clearing the existing task.
 */
public final class ToggleClickListener implements View.OnClickListener {

  public final int action;
  public final EmojiconsPopup popup;

  public ToggleClickListener(EmojiconsPopup popup, int action) {
    this.action = action;
    this.popup = popup;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0:
        StickerViewModel viewModel = popup.getSettings();
        int vibrateKey = R.string.vibrate_key;
        // The key is the resource id written as decimal digits, and an unset value counts as off,
        // so the first tap enables vibration.
        if (viewModel.getBooleanPref(String.valueOf(vibrateKey), false)) {
          ImageView icon = popup.vibrationIcon;
          if (icon != null) {
            icon.setImageResource(R.drawable.ic_setting_toggle_disabled);
          }

          popup.getSettings().setBooleanPref(String.valueOf(vibrateKey), false);
        } else {
          ImageView icon = popup.vibrationIcon;
          if (icon != null) {
            icon.setImageResource(R.drawable.ic_setting_toggle_enabled);
          }

          popup.getSettings().setBooleanPref(String.valueOf(vibrateKey), true);
        }
        break;

      default:
        try {
          // Exceptions from closing the keyboard or starting the activity are swallowed, so the
          // tap then does nothing more.
          popup.stickerSource.closeKeyboard();
          Context context = popup.context;
          Intent intent = new Intent(context, FirstActivity.class);
          intent.putExtra("position", 3);
          intent.putExtra("isLanguage", true);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          popup.context.startActivity(intent);
        } catch (Exception e) {
        }
        break;
    }
  }
}
