/*
 * Playback speeds, each holding its rate multiplier, from 0.25 up to 2.
 */
package player

enum class PlaybackSpeed(val multiplier: Float) {
    QUARTER(0.25f),
    HALF(0.5f),
    THREE_QUARTERS(0.75f),
    NORMAL(1f),
    ONE_QUARTER(1.25f),
    ONE_HALF(1.5f),
    DOUBLE(2f)
}
