package app.state

/**
 * Told when a piece of work completes.
 */
interface Callback {
    fun onComplete()
}
