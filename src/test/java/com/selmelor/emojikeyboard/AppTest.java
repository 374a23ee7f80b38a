/*
 * Boots the app under Robolectric and checks that its shared pieces come up together. The
 * Application object is the one App.getInstance() returns, the clipboard table starts empty and
 * the bundled word list answers a prefix query. The sticker view model also keeps a day/night
 * value set on it.
 */
package com.selmelor.emojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import app.dict.WordDao;
import app.download.KeyboardResources;
import app.viewmodel.StickerViewModel;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void appStartsWithItsDataReachable() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals(app, App.getInstance());
        KeyboardResources resources = KeyboardResources.instance;
        assertTrue(resources.database.stickerDao().getClipboardItems().isEmpty());
        // The word list comes from the bundled asset.
        WordDao words = KoinJavaComponent.get(WordDao.class);
        // The first result of queryT for the prefix "th" must be "the"; an empty list fails with
        // IndexOutOfBoundsException from get(0) rather than with an assertion message.
        assertEquals("the", words.queryT("th").get(0));
        StickerViewModel viewModel = KoinJavaComponent.get(StickerViewModel.class);
        viewModel.setDayNight(2);
        assertEquals(2, viewModel.getDayNight());
    }
}
