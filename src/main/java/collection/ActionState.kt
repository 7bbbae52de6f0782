package collection

/**
 * The schedule page's state: nothing to show, go back (Close), or a message in place of an empty list
 * (Content; [button] is its button's label, none by default).
 */
sealed class ActionState {
    open val button: String? = null

    object Idle : ActionState()

    object Close : ActionState()

    class Content(val title: String, val description: String, override val button: String?) : ActionState()
}
