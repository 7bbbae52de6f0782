/*
 * Returns a new ApplicationLifeCycleUtil; p1 is ignored and no lookups happen.
 */
package com.bralevio.v3.di

import com.bralevio.v3.rc.utils.ApplicationLifeCycleUtil

object LifeCycleUtilBinding : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any {
        return ApplicationLifeCycleUtil()
    }
}
