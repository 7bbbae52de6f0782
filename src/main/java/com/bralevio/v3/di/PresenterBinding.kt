package com.bralevio.v3.di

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
object PresenterBinding : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any {
        val receiver = p1 as ui.z0_2
        val context: Context = (receiver.c()).a(generic<Context>(), null)
        val utils: ApplicationLifeCycleUtil = (receiver.c()).a(generic<ApplicationLifeCycleUtil>(), null)
        val networkUtils: NetworkUtils = (receiver.c()).a(generic<NetworkUtils>(), null)
        val localSettings: LocalSettings = (receiver.c()).a(generic<LocalSettings>(), null)
        return ChromecastHelper(context, utils, networkUtils, localSettings)
    }
}
