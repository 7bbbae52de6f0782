/*
 * Builds an AuthUtil from the Context and LocalSettings that the DirectDI receiver resolves by
 * type when this lambda runs.
 */
package com.bralevio.v3.di

import android.content.Context
import auth.AuthUtil
import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.state.LocalSettings

val AuthUtilBinding: DirectDI.() -> AuthUtil = l@{
    AuthUtil(instance<Context>(), instance<LocalSettings>())
}
