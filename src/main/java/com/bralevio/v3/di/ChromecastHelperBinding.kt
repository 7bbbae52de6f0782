/*
 * Resolves Context, ApplicationLifeCycleUtil, NetworkUtils and LocalSettings from the container
 * and passes them positionally to ChromecastHelper's constructor.
 */
package com.bralevio.v3.di

import org.kodein.di.DirectDI

import android.content.Context
import app.cast.ChromecastHelper
import com.bralevio.v3.rc.utils.ApplicationLifeCycleUtil
import org.kodein.type.generic
import app.state.LocalSettings
import app.state.NetworkUtils

/**
 * Builds a ChromecastHelper from four dependencies. AppServicesBinding requests a
 * ChromecastHelper, which this binding can supply.
 */
object ChromecastHelperBinding : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any {
        // Any receiver other than a DirectDI fails this cast with a ClassCastException.
        val receiver = p1 as DirectDI
        // Each lookup passes a null tag, so only the untagged binding of that type matches; a
        // missing binding throws before the helper is built.
        val context: Context = receiver.Instance(generic<Context>(), null)
        val utils: ApplicationLifeCycleUtil = receiver.Instance(generic<ApplicationLifeCycleUtil>(), null)
        val networkUtils: NetworkUtils = receiver.Instance(generic<NetworkUtils>(), null)
        val localSettings: LocalSettings = receiver.Instance(generic<LocalSettings>(), null)
        return ChromecastHelper(context, utils, networkUtils, localSettings)
    }
}
