/*
 * Restricted suspend lambda base that records its arity for FunctionBase and, in toString, tells
 * the lambda object apart from its running continuations.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class RestrictedSuspendLambda(
    override val arity: Int,
    completion: Continuation<Any?>?
) : RestrictedContinuationImpl(completion), FunctionBase<Any?> {
    public constructor(arity: Int) : this(arity, null)

    /**
     * Without a completion this object is the lambda value itself, so it prints like a lambda.
     */
    override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this) // for lambda-functions
        else
            super.toString() // for continuations
}
