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
 * action selects the behavior: 0 clipboard, 1 store page, 2 open FirstActivity at position 3, and
 * any other value toggles autocomplete.
 */
public final class SettingsClickListener implements View.OnClickListener {

  public final int action;
  public final EmojiconsPopup activity;

  public SettingsClickListener(EmojiconsPopup popup, int action) {
    this.action = action;
    this.activity = popup;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0:
        {
          EmojiconsPopup.ViewClickListener listener = this.activity.backspaceListener;
          if (listener != null) {
            listener.onClick(view);
          }
          return;
        }
      case 1:
        {
          try {
            // If the view intent cannot be started, the failure is only printed and the click is
            // otherwise ignored.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + this.activity.context.getPackageName());
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setFlags(268468224);
            this.activity.context.startActivity(intent);
          } catch (Exception e) {
            e.printStackTrace();
          }
          return;
        }
      case 2:
        {
          try {
            // The sticker source is closed before launching. Any exception, including one from
            // close, silently skips the launch.
            this.activity.stickerSource.closeKeyboard();
            Context context = this.activity.context;
            int defaultPosition = FirstActivity.DEFAULT_POSITION;
            Intent intent = new Intent(context, FirstActivity.class);
            intent.putExtra("position", 3);
            intent.setFlags(268468224);
            this.activity.context.startActivity(intent);
          } catch (Exception e) {}
          return;
        }
      default:
        {
          StickerViewModel settings = this.activity.getSettings();
          // The preference key is the decimal string of the resource id, not the resource text.
          // Other readers of this setting must use the same key form.
          int autocompleteKey = R.string.autocomplete_key;
          // Flips the stored value. The icon is updated only when present, but the preference is
          // written either way.
          if (settings.getBooleanPref(String.valueOf(autocompleteKey), false)) {
            ImageView icon = this.activity.autoCorrectionIcon;
            if (icon != null) {
              icon.setImageResource(R.drawable.ic_setting_toggle_disabled);
            }
            this.activity.getSettings().setBooleanPref(String.valueOf(autocompleteKey), false);
          } else {
            ImageView icon = this.activity.autoCorrectionIcon;
            if (icon != null) {
              icon.setImageResource(R.drawable.ic_setting_toggle_enabled);
            }
            this.activity.getSettings().setBooleanPref(String.valueOf(autocompleteKey), true);
          }
          return;
        }
    }
  }
}
