/*
 * A shared dismiss callback whose invoke does nothing, for use as a default.
 */
package app.ui

object NoOpDismissAction : () -> Unit {
    override fun invoke() {
    }
}
