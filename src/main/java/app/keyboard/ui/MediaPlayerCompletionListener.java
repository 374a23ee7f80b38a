package app.keyboard.ui;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Ref;

public final class MediaPlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    public final Ref.ObjectRef<MediaPlayer> mediaPlayerHolder;

    public MediaPlayerCompletionListener(Ref.ObjectRef<MediaPlayer> mediaPlayerHolder) {
        this.mediaPlayerHolder = mediaPlayerHolder;

    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // After release the holder's player cannot play again, so a new one is needed for the next
        // sound.
        Ref.ObjectRef<MediaPlayer> mediaPlayerHolder2 = this.mediaPlayerHolder;
        ((MediaPlayer) mediaPlayerHolder2.element).release();
    }
}
