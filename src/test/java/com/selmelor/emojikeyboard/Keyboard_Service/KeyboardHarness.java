/*
 * Drives the keyboard service in a Robolectric test the way the system would. The constructor
 * builds an activity holding one focused EditText, creates SoftKeyboard1 and initializes it with a
 * new token and a proxy standing in for the system's privileged operations. startInput() then
 * binds the service to the field and shows its window. Touch helpers find a key by its primary
 * code and send down and up MotionEvents at its centre, advancing the main looper's clock so
 * repeat and long-press timers fire. down() and up() share the pressed point and time, and every
 * request the keyboard makes to the system is recorded by name in systemCalls.
 */
package com.selmelor.emojikeyboard.Keyboard_Service;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.android.internal.inputmethod.IInputMethod;
import com.android.internal.inputmethod.IInputMethodPrivilegedOperations;
import com.selmelor.emojikeyboard.Keyboard.Services.LatinKeypadView_leading;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;

import static org.robolectric.Shadows.shadowOf;

/**
 * Brings the keyboard up on a text field the way the system does: the service is created, given its
 * window token and the system's privileged operations (initializeInternal), and started on the
 * field's InputConnection (startInput, which calls onStartInput) with its window shown
 * (showSoftInput: onCreateInputView, onStartInputView). Keys are tapped on the key view itself.
 */
public final class KeyboardHarness {
    public final Activity activity;
    public final EditText field;
    public final SoftKeyboard1 service;
    /** What the keyboard asked of the system (hideMySoftInput, switchToNextInputMethod, ...). */
    public final List<String> systemCalls = new ArrayList<>();
    /**
     * The service's input method interface: initializeInternal, startInput and
     * showSoftInputWithToken all go through it, not through the service directly.
     */
    private final InputMethodService.InputMethodImpl ime;

    /**
     * The field is created, set up and focused before the service exists, so the first
     * startInput() sees its final attributes.
     */
    private KeyboardHarness(Function<Activity, EditText> newField, Consumer<EditText> fieldSetup) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = newField.apply(activity);
        fieldSetup.accept(field);
        activity.setContentView(field);
        field.requestFocus();

        service = Robolectric.buildService(SoftKeyboard1.class).create().get();
        ime = (InputMethodService.InputMethodImpl) service.onCreateInputMethodInterface();
        IInputMethod.InitParams params = new IInputMethod.InitParams();
        params.token = new Binder();
        // Every method of the privileged-operations interface lands in this one handler.
        params.privilegedOperations = (IInputMethodPrivilegedOperations) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IInputMethodPrivilegedOperations.class},
                (proxy, method, args) -> {
                    // asBinder is answered and not recorded, so systemCalls holds only requests
                    // the keyboard made.
                    if (method.getName().equals("asBinder")) return new Binder();
                    systemCalls.add(method.getName());
                    if (args != null) {
                        for (Object arg : args) {
                            // A caller waiting on a CompletableFuture gets it completed at once:
                            // TRUE for method names starting with "switch" or "should", null for
                            // any other.
                            if (arg instanceof CompletableFuture) {
                                ((CompletableFuture<Object>) arg).complete(
                                        method.getName().startsWith("switch") || method.getName().startsWith("should") ? Boolean.TRUE : null);
                            }
                        }
                    }
                    return null;
                });
        // The system attaches an input method's window context to the IME display area before it
        // hands over the window token; Robolectric's window manager has no display areas.
        android.window.WindowContextController windowContext =
                ReflectionHelpers.getField(service, "mController");
        windowContext.mAttachedToDisplayArea = 1;
        ime.initializeInternal(params);
        // The keyboard is already shown when start() returns, so tests can tap at once.
        startInput();
    }

    /** The keyboard on a new field set up by [fieldSetup] (input type, IME action...). */
    public static KeyboardHarness start(Consumer<EditText> fieldSetup) {
        return new KeyboardHarness(EditText::new, fieldSetup);
    }

    public static KeyboardHarness start() {
        return start(f -> { });
    }

    /** The keyboard on a field made by [newField] (an EditText of another kind). */
    public static KeyboardHarness start(Function<Activity, EditText> newField, Consumer<EditText> fieldSetup) {
        return new KeyboardHarness(newField, fieldSetup);
    }

    /** Starts input on the field again (after its attributes or the settings changed). */
    public void startInput() {
        // A fresh EditorInfo, filled in by the field each time, picks up input type or IME option
        // changes made since the last start.
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        info.packageName = activity.getPackageName();
        // Input is started before the window is shown.
        ime.startInput(connection, info);
        ime.showSoftInputWithToken(0, null, new Binder(), null);
        // Runs what the service posted while starting before window focus is handed back.
        idle();
        // The keyboard's window takes no focus: the app's window keeps it (Robolectric hands it to
        // the window shown last).
        ShadowViewRootImpl appWindow = Shadow.extract(field.getRootView().getViewRootImpl());
        appWindow.callWindowFocusChanged(true);
        idle();
    }

    public LatinKeypadView_leading keys() {
        return service.keyboardView;
    }

    public View inputView() {
        // The key view's grandparent is the whole input view; tests look up the top bar and the
        // background through it.
        return (View) keys().getParent().getParent();
    }

    public String text() {
        return field.getText().toString();
    }

    public Keyboard.Key key(int code) {
        for (Keyboard.Key key : keys().getKeyboard().getKeys()) {
            // Only the primary code is compared, so a code that appears only as a secondary code
            // on a key is not found.
            if (key.codes[0] == code) return key;
        }
        throw new AssertionError("no key " + code + " on this layout");
    }

    /** Presses and lifts the key with this code, as a finger on the key view. */
    public void tap(int code) {
        // 30 ms, far shorter than the 1000 ms holds the tests use for long presses.
        hold(code, 30);
    }

    /** Presses the key with this code, keeps it down for [millis], then lifts it. */
    public void hold(int code, long millis) {
        down(code);
        // idleFor moves the main looper's clock, so timers the view posted on down run as they
        // would for a finger held that long.
        idleFor(millis);
        up();
    }

    /**
     * Set by down() and reused by up(), so both events share one position and downTime; up() needs
     * an earlier down().
     */
    private float[] pressedAt;
    private long pressedSince;

    /** Puts a finger on the key with this code. */
    public void down(int code) {
        Keyboard.Key key = key(code);
        LatinKeypadView_leading view = keys();
        // Key centre in view coordinates: key x and y are inside the keyboard, so the view's
        // padding is added; paddingLeft 0, x 10, width 40 gives 30.
        pressedAt = new float[]{view.getPaddingLeft() + key.x + key.width / 2f, view.getPaddingTop() + key.y + key.height / 2f};
        pressedSince = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(pressedSince, pressedSince, MotionEvent.ACTION_DOWN, pressedAt[0], pressedAt[1], 0));
        idle();
    }

    /** Lifts the finger put down by down(). */
    public void up() {
        // Event time is now, so the press lasts as long as the clock moved since down().
        keys().dispatchTouchEvent(MotionEvent.obtain(pressedSince, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, pressedAt[0], pressedAt[1], 0));
        idle();
    }

    /** Types the text's letters (and spaces) on the keys. */
    public void type(String text) {
        // Capitals come only from the keyboard's own shift state; a character with no key throws
        // AssertionError from key().
        for (char c : text.toCharArray()) tap(Character.toLowerCase(c));
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws the input view as it shows into a PNG file. */
    public File savePng(File file) throws IOException {
        View view = inputView();
        // The view must already be laid out, since its current width and height size the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
