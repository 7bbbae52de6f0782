package app.domain

/***
 * Model types represents possible types of allowed player contents
 *
 * [UNKNOWN] is used when player encounters unknown media type
 * [PODCAST] is used in case if media is a podcast
 * [SCHEDULED_SHOW] is used when media is a scheduled show
 * [LIVE_SHOW] is used when it is a live show
 * [LIVE_SONG] is used when it is a live song
 * [DVR] is used if it is live content, that can be paused
 */
enum class ModelType {
    UNKNOWN,
    PODCAST,
    SCHEDULED_SHOW,
    LIVE_SHOW,
    LIVE_SONG,
    /**
     * MiniPlayerView skips re-setting its seek bar when the played model switches to DVR.
     */
    DVR,
}
