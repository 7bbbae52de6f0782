/*
 * Mutable holder for the latest player analytics event. It starts at sequence 0 with a LOG event,
 * foreground app state, an empty source, an unknown player action, a manual owner and an empty
 * content detail. Callers change the fields in place; nothing here increments sequence.
 */
package app.state

import app.domain.AnalyticsEvent
import com.bralevio.v3.rc.repository.request.params.arguments.events.AppState
import com.bralevio.v3.rc.repository.request.params.arguments.events.PlayerEventArguments
import player.PlayerAction

// This class is used to storage last/current state of player
class PlayerEventState {
    var sequence    : Int                                       = 0
    var eventType   : AnalyticsEvent                            = AnalyticsEvent.LOG
    var appState    : AppState                                  = AppState.FOREGROUND
    var source      : String                                    = ""
    var networkType : PlayerAction                              = PlayerAction.UNKNOWN
    var owner       : PlayerEventArguments.Owner                = PlayerEventArguments.Owner.MANUALLY
    var contentDetail: PlayerEventArguments.ContentDetail       = PlayerEventArguments.ContentDetail()
}
