package dvr

import playback.PlaybackState

/**
 * A live playlist that can also play its DVR stream (the recorded part of the live show). The
 * offset is the fraction of the DVR stream to play from; 1 is live.
 */
interface DvrPlayer : PlaybackState {
    /** Sets the offset; below 1 the current item becomes the DVR stream, at 1 the live stream. */
    fun updateOffset(fraction: Float)

    /** The same as [updateOffset]; seekToFraction(1f) goes back to live. */
    fun seekToFraction(fraction: Float) = updateOffset(fraction)
}
