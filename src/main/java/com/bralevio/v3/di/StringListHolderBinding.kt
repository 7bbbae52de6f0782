/*
 * Ignores p1 and returns a newly constructed StringListHolder every invocation.
 */
package com.bralevio.v3.di

import app.state.StringListHolder

object StringListHolderBinding : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any {
        return StringListHolder()
    }
}
