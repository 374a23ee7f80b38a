/*
 * Handles taps on the emoji popup's action controls, and the action code fixed at construction
 * picks the behavior. Codes 0 and 1 disable the tapped control, close the keyboard and start
 * FirstActivity in a new task. Code 2 flips the prediction preference and its toggle icon, and any
 * other code opens the clipboard page. All the state it reads or changes lives on the shared
 * EmojiconsPopup.
 */
package app.emoji;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.selmelor.emojikeyboard.ui.FirstActivity;

import hani.momanii.supernova_emoji_library.R;

public final class ActionClickListener implements View.OnClickListener {

  /**
   * Picks the branch in onClick: 0 and 1 launch FirstActivity, 2 toggles prediction, and any other
   * value shows the clipboard.
   */
  public final int action;
  public final EmojiconsPopup popup;

  public ActionClickListener(EmojiconsPopup popup, int action) {
    this.action = action;
    this.popup = popup;
  }

  @Override
  public final void onClick(View v) {
    switch (action) {
      case 0: {
        Button button = popup.emptyButton;
        if (button != null) {
          // Disabled before the launch so a repeated tap can't start the activity twice; nothing
          // in this method enables it again, so it also stays off if the launch throws.
          button.setEnabled(false);
        }
        try {
          popup.stickerSource.closeKeyboard();
          Context context = popup.context;
          // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that may not be an activity,
          // and FLAG_ACTIVITY_CLEAR_TASK clears the task's existing activities first.
          Intent start = new Intent(context, FirstActivity.class)
                  .putExtra("position", 2)
                  .putExtra("called", true)
                  .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          popup.context.startActivity(start);
        } catch (Exception e) {

        }
        break;
      }
      case 1: {
        ImageView icon = popup.addMoreStickerIcon;
        if (icon != null) {
          icon.setEnabled(false);
        }
        try {
          popup.stickerSource.closeKeyboard();
          Context context = popup.context;
          Intent start = new Intent(context, FirstActivity.class)
                  .putExtra("position", 2)
                  .putExtra("called", true)
                  .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          popup.context.startActivity(start);
        } catch (Exception e) {

        }
        break;
      }
      case 2:
        // The key is the resource id written as decimal digits, not the text of the string
        // resource, so other readers of this flag must build the key the same way.
        if (popup.getSettings().getBooleanPref(String.valueOf(R.string.prediction_key), false)) {
          if (popup.suggestionIcon != null) {
            popup.suggestionIcon.setImageResource(R.drawable.ic_setting_toggle_disabled);
          }

          popup.getSettings().setBooleanPref(String.valueOf(R.string.prediction_key), false);
        } else {
          if (popup.suggestionIcon != null) {
            popup.suggestionIcon.setImageResource(R.drawable.ic_setting_toggle_enabled);
          }

          popup.getSettings().setBooleanPref(String.valueOf(R.string.prediction_key), true);
        }
        break;
      default:
        // autoShowClip is set before the clipboard page is shown.
        popup.autoShowClip = true;
        popup.showClipboard(null);
        break;

    }
  }

}
