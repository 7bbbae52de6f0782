/*
 * Suspend lambda base that runs within its completion's context through
 * ContinuationWithInterception, stores the lambda's arity, and prints either as a lambda or as a
 * continuation depending on whether a completion is set.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class SuspendLambda : ContinuationWithInterception, FunctionBase<Any?>
{
    final override val arity: Int
    public constructor(arity : Int, completion: Continuation<Any?>?) : super(completion){
        this.arity = arity
    }
    constructor(arity : Int) : this(arity, null)

    override fun toString(): String =
            if (completion == null)
                Reflection.renderLambdaToString(this) // for lambda-functions
            else
                super.toString() // for continuations
}
