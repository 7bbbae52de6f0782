package player

/**
 * The player's state. PlayItemStateCollector takes ordinal 7 for ENDED (an item played to its end), so keep
 * the order.
 */
enum class PlayerState {
    IDLE,
    BUFFERING,
    PLAYING,
    RESUMED,
    PAUSED,
    STOPPED,
    ERROR,
    ENDED,
    LIVE
}
