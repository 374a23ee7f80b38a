package app.emoji;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.selmelor.emojikeyboard.ui.FirstActivity;

import hani.momanii.supernova_emoji_library.R;

/**
 * Actions 0 and 1 disable the tapped control and open FirstActivity at position 2 with called set.
 * Action 2 toggles prediction, and any other value shows the clipboard panel.
 */
public final class ActionClickListener implements View.OnClickListener {

  public final int action;
  public final EmojiconsPopup activity;

  public ActionClickListener(EmojiconsPopup popup, int action) {
    this.action = action;
    this.activity = popup;
  }

  @Override
  public final void onClick(View v) {
    switch (action) {
      case 0: {
        Button button = activity.emptyButton;
        if (button != null) {
          // The button is disabled before the launch and stays disabled even if the launch throws.
          button.setEnabled(false);
        }
        try {
          activity.stickerSource.closeKeyboard();
          Context context = activity.context;
          int request = FirstActivity.DEFAULT_POSITION;
          Intent start = new Intent(context, FirstActivity.class)
                  .putExtra("position", 2)
                  .putExtra("called", true)
                  .setFlags(268468224);
          activity.context.startActivity(start);
        } catch (Exception e) {

        }
        break;
      }
      case 1: {
        ImageView icon = activity.addMoreStickerIcon;
        if (icon != null) {
          // The icon stays disabled even if the launch below throws.
          icon.setEnabled(false);
        }
        try {
          activity.stickerSource.closeKeyboard();
          Context context = activity.context;
          int request = FirstActivity.DEFAULT_POSITION;
          Intent start = new Intent(context, FirstActivity.class)
                  .putExtra("position", 2)
                  .putExtra("called", true)
                  .setFlags(268468224);
          activity.context.startActivity(start);
        } catch (Exception e) {

        }
        break;
      }
      case 2:
        // The key is the resource id as a decimal string, matching the other setting toggles. The
        // icon is updated only when present.
        if (activity.getSettings().getBooleanPref(String.valueOf(R.string.prediction_key), false)) {
          if (activity.suggestionIcon != null) {
            activity.suggestionIcon.setImageResource(R.drawable.ic_setting_toggle_disabled);
          }

          activity.getSettings().setBooleanPref(String.valueOf(R.string.prediction_key), false);
        } else {
          if (activity.suggestionIcon != null) {
            activity.suggestionIcon.setImageResource(R.drawable.ic_setting_toggle_enabled);
          }

          activity.getSettings().setBooleanPref(String.valueOf(R.string.prediction_key), true);
        }
        break;
      default:
        // autoShowClip is set before the clipboard page is shown.
        activity.autoShowClip = true;
        activity.showClipboard(null);
        break;

    }
  }

}
