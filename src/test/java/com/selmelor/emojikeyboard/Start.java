/*
 * Runs the app as a JUnit test under Robolectric with native graphics. It starts a local sticker
 * server and stores its URL in the sticker_server preference. It then either brings up the
 * keyboard, or follows the launch intent through at most four of the app's own screens. Each
 * screen is set up, given window focus, idled for four seconds of looper time, printed and saved.
 * Intents that a screen sends to other packages are only printed. The server is stopped in
 * finally, so a failing screen does not leave it running.
 */
package com.selmelor.emojikeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.selmelor.emojikeyboard.Keyboard_Service.KeyboardHarness;

import server.StickerServer;

/**
 * The start command: runs the app in Robolectric as Android would, prints each screen it routes
 * to and saves a PNG of it under target/. `-Dstart.enabled=true` first enables this keyboard and
 * makes it the default, as the user does in the system settings. `-Dstart=keyboard` instead brings
 * the keyboard up on a text field the way the system does and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", application = App.class)
public class Start {
    /**
     * Class name of the input method service, used to build the InputMethodInfo that
     * enableKeyboard registers.
     */
    static final String SERVICE = "com.selmelor.emojikeyboard.Keyboard_Service.SoftKeyboard1";

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StickerServer server = new StickerServer();
        // Port 0 is passed, and the URL actually in use is read back through getBaseUrl.
        server.start(0);
        try {
            // Written before any screen starts, so screens that read sticker_server reach the
            // local server.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("sticker_server", server.getBaseUrl()).commit();
            // Boolean.getBoolean reads a system property and is true only when it equals "true",
            // ignoring case.
            if (Boolean.getBoolean("start.enabled")) {
                enableKeyboard(app);
            }
            if ("keyboard".equals(System.getProperty("start"))) {
                KeyboardHarness keyboard = KeyboardHarness.start();
                System.out.println("Keyboard: " + keyboard.service.getClass().getName() + " on a text field, "
                        + keyboard.inputView().getWidth() + "x" + keyboard.inputView().getHeight());
                printTexts(keyboard.inputView());
                System.out.println("  png: " + keyboard.savePng(new File("target/start-keyboard.png")).getPath());
                // Returning inside try still runs finally, so the server stops here too.
                return;
            }
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The loop ends on a null intent or after four screens, so screens that keep opening
            // each other cannot run it forever.
            for (int screens = 0; intent != null && screens < 4; screens++) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // setup does not deliver window focus, so it is given here; screens that act on
                // focus, such as MainActivity moving on to its hub, would otherwise stay put.
                activity.onWindowFocusChanged(true);
                // Lets posts delayed by up to four seconds run before the screen is captured.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                show(activity);
                intent = shadowOf(app).getNextStartedActivity();
                // Intents with no component, or aimed at another package such as a settings
                // action, are printed and skipped until one for this app turns up or the queue is
                // empty.
                while (intent != null && (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName()))) {
                    System.out.println("  (opens " + intent + ")");
                    intent = shadowOf(app).getNextStartedActivity();
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Enables this keyboard and makes it the default input method. */
    public static void enableKeyboard(Context context) {
        // The id built here is what both the enabled list and the DEFAULT_INPUT_METHOD setting
        // refer to.
        InputMethodInfo info = new InputMethodInfo(context.getPackageName(), SERVICE, "Emoji Keyboard", null);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Makes this keyboard the only enabled input method in the shadow InputMethodManager.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(info));
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, info.getId());
    }

    /** Prints the activity and its visible texts, and saves a PNG of its window. */
    static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        save(root, activity.getClass().getSimpleName());
    }

    static void printTexts(View view) {
        // A view that is not shown is skipped together with its whole subtree; the tree is walked
        // depth first in child order.
        if (!view.isShown()) return;
        // Only non-empty TextViews print, which includes buttons and edit fields, since they
        // extend TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    static void save(View view, String name) throws Exception {
        // createBitmap rejects a zero width or height, so a view that was never laid out still
        // gives a 1 x 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target directory must already exist, because FileOutputStream does not create it;
        // screens with the same simple name overwrite one file.
        File file = new File("target/start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  png: " + file.getPath());
    }
}
