package com.selmelor.emojikeyboard.Keyboard_Service;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Brings the keyboard up on a text field and saves a picture of it in target/keyboard.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class KeyboardPictureTest {
    @Test
    public void keyboardPicture() throws Exception {
        KeyboardHarness kb = KeyboardHarness.start();
        kb.type("hello");
        File png = kb.savePng(new File("target/keyboard.png"));
        System.out.println("keyboard: " + kb.inputView().getWidth() + "x" + kb.inputView().getHeight()
                + ", field: \"" + kb.text() + "\", picture: " + png.getAbsolutePath());
        assertTrue(png.length() > 0);
    }
}
