/*
 * Creates a NotificationHelper from the Context resolved out of the binding scope when the lambda
 * runs.
 */
package com.bralevio.v3.di

import android.content.Context
import notification.NotificationHelper
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

val NotificationHelperSingleton: NoArgBindingDI<Any>.() -> NotificationHelper = l@{
    NotificationHelper(instance<Context>())
}
