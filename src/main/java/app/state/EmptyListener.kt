/*
 * A Callback whose onComplete does nothing, for when completion needs no handling.
 */
package app.state

class EmptyListener : Callback {
    override fun onComplete() {}
}
