package app.keyboard.ui;

import android.media.MediaPlayer;

import g9.s_2;

public final class MediaPlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    public final s_2 mediaPlayerHolder;

    public MediaPlayerCompletionListener(s_2 mediaPlayerHolder) {
        this.mediaPlayerHolder = mediaPlayerHolder;

    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // After release the holder's player cannot play again, so a new one is needed for the next
        // sound.
        s_2 mediaPlayerHolder2 = this.mediaPlayerHolder;
        ((MediaPlayer) mediaPlayerHolder2.o).release();
    }
}
