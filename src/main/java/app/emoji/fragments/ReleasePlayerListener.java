package app.emoji.fragments;

import android.media.MediaPlayer;

import g9.s_2;

public final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {
    public final s_2 mediaPlayer;

    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        final s_2 $mediaPlayer = this.mediaPlayer;
        final int DEFAULT_FLAG = app.emoji.fragments.OptionsDialogFragment.DEFAULT_FLAG;
        h5.e_2.p($mediaPlayer, "$mediaPlayer");
        ((MediaPlayer) $mediaPlayer.o).release();
    }

    public ReleasePlayerListener(final s_2 mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }
}
