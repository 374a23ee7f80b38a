/*
 * Completion listener that releases the MediaPlayer held in a shared reference when playback ends.
 * It ignores the player passed to onCompletion.
 */
package app.emoji.fragments;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {
    public final Ref.ObjectRef mediaPlayer;

    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        // The reference is read only at completion, so the player it holds at that moment is
        // released. A null element would throw.
        final Ref.ObjectRef playerRef = this.mediaPlayer;
        Intrinsics.checkNotNullParameter(playerRef, "$mediaPlayer");
        ((MediaPlayer) playerRef.element).release();
    }

    public ReleasePlayerListener(final Ref.ObjectRef mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }
}
