/*
 * Links a coroutine frame to its caller frame and its stack-trace element.
 */
package coroutines.internal

interface CoroutineStackFrame {
    public val callerFrame: CoroutineStackFrame?
    public val stackTraceElement: StackTraceElement?
}
