package app.view

import player.PlaybackSpeed

/**
 * The player controls of the mini and enhanced player views (BasePlayerView.playbackListener);
 * PlaybackActivity implements it.
 */
interface PlayerControlListener {
    fun onPlayPauseClick()

    /** Skips forward within the item. */
    fun onForward15Click()

    /** Skips back within the item. */
    fun onBackward15Click()

    fun onLikeClick()

    fun onNextClick()

    fun onPreviousClick()

    fun onShareClick()

    /** The song station's card was chosen. */
    fun onGalGalatzStationSelected()

    /** The show station's card was chosen. */
    fun onGalatzStationSelected()

    /** The description was tapped; [description] is its full text. */
    fun onDescriptionClick(description: String)

    /** The user let go of the seek bar at [position] (ms) of on-demand content. */
    fun onSeekStop(position: Long)

    /** The user let go of the seek bar at [position], a fraction of a DVR stream. */
    fun onDvrSeekStop(position: Float)

    fun onSeekStart()

    /** [touching] is true while the user touches the player's scrolling content. */
    fun onContentTouchChanged(touching: Boolean)

    fun onSpeedChanged(speed: PlaybackSpeed?)
}
