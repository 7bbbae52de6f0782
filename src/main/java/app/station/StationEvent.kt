package app.station

/**
 * A change of the active station: one was selected, or the selection was cleared.
 */
sealed class StationEvent {
    class StationSelected(val stationId: String) : StationEvent()

    object Cleared : StationEvent()
}
