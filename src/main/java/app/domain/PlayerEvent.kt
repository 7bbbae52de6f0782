/*
 * Models media player states and prepare or play requests as a sealed hierarchy, so a when over
 * PlayerEvent can be exhaustive. Subclasses are classes, not objects, so each instance is distinct
 * and must be matched with is, not ==.
 */
package app.domain

import android.content.Intent

/***
 * Event that is emitted by media player.
 */
sealed class PlayerEvent {

    /**
     * Idle event
     */
    class Idle: PlayerEvent()

    /**
     * Buffering event
     */
    class Buffering: PlayerEvent()

    class Playing: PlayerEvent()

    class Paused: PlayerEvent()

    class Stopped: PlayerEvent()

    class Failed: PlayerEvent()

    class Completed: PlayerEvent()

    class Seeking: PlayerEvent()

    class Loading: PlayerEvent()

    class Ready: PlayerEvent()

    class Prepared: PlayerEvent()

    /**
     * Released event
     */
    class Released: PlayerEvent()

    class Resumed: PlayerEvent()

    class Muted: PlayerEvent()

    class Skipped: PlayerEvent()

    /**
     * These requests carry no media id, query or URI.
     */
    class PrepareFromMediaId: PlayerEvent()

    class PrepareFromSearch: PlayerEvent()

    class PrepareFromUri: PlayerEvent()

    class PlayFromMediaId: PlayerEvent()

    class PlayFromSearch: PlayerEvent()

    /**
     * Only event with a payload.
     */
    class MediaButton(mediaButtonIntent: Intent): PlayerEvent() {
        val intent: Intent = mediaButtonIntent
    }
}
