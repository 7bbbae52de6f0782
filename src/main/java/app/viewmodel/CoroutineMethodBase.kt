package app.viewmodel

/**
 * One step of a view model, run from a coroutine by calling it; [F] is the shape of the call it stands for.
 */
abstract class CoroutineMethodBase<F> {
    abstract suspend operator fun invoke()
}
