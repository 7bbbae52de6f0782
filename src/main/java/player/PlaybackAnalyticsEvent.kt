package player

/**
 * The playback events reported to the server: a play start is sent as onPlay, the others as onEnd.
 */
enum class PlaybackAnalyticsEvent {
    EVENT_PLAY,
    EVENT_DEMAND_PLAY,
    EVENT_COMPLETE,
    EVENT_STOPPING,
    EVENT_ERROR,
    EVENT_PLAYBACK_END
}
