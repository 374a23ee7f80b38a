/*
 * Routes clicks by mode: 0 forwards a clipboard row tap to the adapter's listener, 1 toggles edit
 * mode of the theme grid from its heading button, and any other value drives the crop screen's
 * Next/Done button. Next starts a crop into a temp file under the cache directory. Done writes the
 * filtered bitmap to a private Themes_Images directory, stores a Theme pointing at it, makes it
 * the current theme and finishes the activity. Checked exceptions raised anywhere in onClick leave
 * it unchecked through rethrow.
 */
package app.keyboard.views;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.stickers.db.ClipboardItem;
import app.stickers.db.Theme;
import app.themes.ThemeSelectListener;
import app.viewmodel.StickerViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.selmelor.emojikeyboard.R;
import com.selmelor.emojikeyboard.ui.CropingActivity;
import com.steelkiwi.cropiwa.CropIwaView;
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.UUID;

public final class DispatchClickListener implements View.OnClickListener {
   public final int mode;

   public final Object target;            // ClipboardAdapter, HeadingViewHolder, or CropingActivity

   public final Object payload;           // ClipboardItem, ThemeGridAdapter, or Button

   public DispatchClickListener(Object target, Object payload, int mode) {
      this.mode = mode;
      this.target = target;
      this.payload = payload;
   }

   @Override
   public final void onClick(View view) {
      try {
         switch (this.mode) {
            case 0: {
               ClipboardAdapter adapter = (ClipboardAdapter) this.target;
               ClipboardItem item = (ClipboardItem) this.payload;
               adapter.listener.onItemClick(item);
               return;
            }
            case 1: {
               ThemeGridAdapter.HeadingViewHolder holder = (ThemeGridAdapter.HeadingViewHolder) this.target;
               ThemeGridAdapter themeAdapter = (ThemeGridAdapter) this.payload;
               // Edit state is read from the button text: "Edit" turns editing on and shows
               // "Cancel", and any other text turns it off and shows "Edit".
               if (holder.editButton.getText().toString().equals("Edit")) {
                  holder.editButton.setText("Cancel");
                  themeAdapter.editing = true;
               } else {
                  themeAdapter.editing = false;
                  holder.editButton.setText("Edit");
               }

               ThemeSelectListener listener = themeAdapter.listener;
               // The listener is optional; when null only the flag and the rows change.
               if (listener != null) {
                  listener.onEditModeChanged(themeAdapter.editing);
               }

               // Rebinds all rows so each one picks up the new editing value.
               themeAdapter.notifyDataSetChanged();
               return;
            }
            default: {
               CropingActivity activity = (CropingActivity) this.target;
               Button button = (Button) this.payload;
               Log.e("crashTrack", "setOnClickListener: isProcessNow " + activity.isProcessNow);
               // The branch depends on the button's current text compared with string resources;
               // text matching neither label does nothing.
               if (button.getText().toString().equals(activity.getString(R.string.label_next_key))) {
                  // Work starts only while isProcessNow is true, and it is set false first, so
                  // further clicks skip this block until the crop is saved or fails.
                  if (activity.isProcessNow) {
                     activity.isProcessNow = false;
                     ((LottieAnimationView) activity.findCachedView(R.id.crop_loading)).setVisibility(View.VISIBLE);
                     Log.e("crashTrack", "setOnClickListener: start proceeding");
                     // Crops are written under a cropImages subdirectory of the app cache.
                     File cropDir = new File(activity.getCacheDir(), "/cropImages/");
                     // Disabled before any file work, so the button is not tapped again during the
                     // crop.
                     button.setEnabled(false);
                     if (!cropDir.exists()) {
                        // The result of mkdir is not checked; if the directory is missing,
                        // createTempFile throws IOException, which leaves onClick through rethrow.
                        cropDir.mkdir();
                     }

                     // createTempFile gives a unique name starting with temp and ending in .jpeg.
                     File tempFile = File.createTempFile("temp", ".jpeg", cropDir);
                     CropIwaView cropView = activity.cropView;
                     if (cropView != null) {
                        // The crop runs in the background; SaveCompleteListener or the error
                        // listener hears how it ended.
                        cropView.crop(new CropIwaSaveConfig(Uri.fromFile(tempFile)));
                     }
                  }
               } else if (button.getText().toString().equals(activity.getString(R.string.done))) {
                  ((LottieAnimationView) activity.findCachedView(R.id.crop_loading)).setVisibility(View.VISIBLE);
                  // Disabled while the file is written; the catch below enables it again on
                  // failure.
                  button.setEnabled(false);
                  TextView label = activity.cropLabel;
                  if (label != null) {
                     label.setText(activity.getString(R.string.background_transparents));
                  }

                  Bitmap bitmap = activity.filteredBitmap;
                  // Throws NullPointerException when no filtered bitmap exists, after the spinner
                  // is already shown.
                  Objects.requireNonNull(bitmap);
                  // getDir with MODE_PRIVATE returns the app-private directory and creates it if
                  // needed, so the exists check below is a second guard.
                  File themesDir = new ContextWrapper(activity).getDir("Themes_Images", Context.MODE_PRIVATE);
                  if (!themesDir.exists()) {
                     themesDir.mkdir();
                  }

                  // A random UUID gives each saved theme its own file, so earlier theme images are
                  // not overwritten.
                  File imageFile = new File(themesDir, "theme_" + UUID.randomUUID() + ".jpeg");
                  FileOutputStream stream = null;
                  try {
                     // A failed write or compress stores no theme: the spinner goes and Done can be
                     // tapped again.
                     stream = new FileOutputStream(imageFile);
                     // Quality 100; compress reports failure by returning false, which is turned
                     // into an IOException so the catch handles both cases alike.
                     if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                        throw new IOException("JPEG compress failed");
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                     ((LottieAnimationView) activity.findCachedView(R.id.crop_loading)).setVisibility(View.GONE);
                     button.setEnabled(true);
                     return;
                  } finally {
                     // Runs on every path; a failing close is only logged, and when the compress
                     // succeeded the theme is still stored.
                     if (stream != null) {
                        try {
                           stream.close();
                        } catch (IOException e) {
                           e.printStackTrace();
                        }
                     }
                  }

                  StickerViewModel settings = activity.getSettings();
                  Theme theme = new Theme(null, 0, 0, 0, 15);
                  String absolutePath = imageFile.getAbsolutePath();
                  theme.setImage(absolutePath);
                  theme.name = -1;
                  theme.imgDefault = 1;
                  // insertTheme returns a long id, narrowed to int for setTheme.
                  long themeId = settings.insertTheme(theme);
                  activity.getSettings().setTheme((int) themeId);
                  activity.getSettings().setThemePath(-1);
                  StickerViewModel settings1 = activity.getSettings();
                  String path = imageFile.getPath();
                  settings1.setImagePath(path);
                  // Finishes only after the theme id and image path are stored.
                  activity.finish();
               }

               return;
            }
         }
      } catch (Throwable thrown) {
         // The same throwable is rethrown unchanged, unchecked exceptions and errors included.
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions (e.g. from createTempFile) without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is erased, so this cast never fails at run time and the original object is thrown; the
      // RuntimeException return type only lets callers write throw rethrow(...).
      throw (T) thrown;
   }
}
