package player

/**
 * SKIP_NEXT and SKIP_PREVIOUS carry seek labels, not next or previous ones.
 */
enum class PlayerAction(val label: String) {
    UNKNOWN("unknown"),
    PLAY("action_play"),
    START("action_start"),
    STOP("action_stop"),
    PAUSE("action_pause"),
    RESUME("action_resume"),
    NEXT("action_next"),
    PREVIOUS("action_previous"),
    SKIP_NEXT("action_seek_forward30"),
    SKIP_PREVIOUS("action_seek_backward30")
}
