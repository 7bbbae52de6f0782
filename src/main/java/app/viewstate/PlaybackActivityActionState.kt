package app.viewstate

import app.viewmodel.ShareContent

/**
 * One-off actions of the player screen, posted by PlaybackActivityViewModel.state.
 */
sealed class PlaybackActivityActionState {
    object None : PlaybackActivityActionState()

    object ReceiverRegistered : PlaybackActivityActionState()

    object ReceiverUnregistered : PlaybackActivityActionState()

    /** Whether the Cast button may show (the client features enable Chromecast). */
    class CastVisibilityChanged(val isVisible: Boolean) : PlaybackActivityActionState()

    object ActionFailed : PlaybackActivityActionState()

    /** Share [event] (the song or show playing now and its station). */
    class ViewEventNavigate(val event: ShareContent) : PlaybackActivityActionState()
}
