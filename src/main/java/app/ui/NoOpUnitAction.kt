/*
 * A single shared () -> Unit whose invoke has no effect, for use as a default.
 */
package app.ui

object NoOpUnitAction : () -> Unit {
    override fun invoke() {}
}
