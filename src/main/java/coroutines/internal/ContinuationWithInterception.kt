/*
 * Base for suspend code bound to an explicit coroutine context, which caches its
 * interceptor-wrapped continuation. intercepted() asks the context's ContinuationInterceptor once,
 * falling back to itself, and stores the result; releaseIntercepted() hands a distinct wrapper
 * back to the interceptor and then stores CompletedContinuation.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.CompletedContinuation

abstract class ContinuationWithInterception : BaseContinuationImpl
{
    private val _context : CoroutineContext?

    constructor(completion : Continuation<Any?>?, coroutineContext: CoroutineContext?) : super(completion){
        _context = coroutineContext
    }

    // Takes the context from completion; if completion is null, _context stays null and reading
    // context throws.
    constructor(completion : Continuation<Any?>?) : this(completion, completion?.context)

    @Transient
    private var intercepted: Continuation<Any?>? = null

    public fun intercepted() : Continuation<Any?> = intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this)
            ?: this)
                .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }

    override val context: CoroutineContext
        get() = _context!!
}
