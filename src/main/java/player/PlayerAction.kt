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
    SKIP_PREVIOUS("action_seek_backward30"),
    /** Play the current item again (the playback service is started for it, as for PLAY). */
    RESTART("action_restart"),
    /** Playback went on after audio focus came back. */
    AUDIO_RESUMPTION("action_audio_resumption")
}
