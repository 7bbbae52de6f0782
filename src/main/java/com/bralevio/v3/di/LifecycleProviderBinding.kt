package com.bralevio.v3.di

import broadcast.BroadcastHelper
import com.bralevio.v3.rc.utils.ApplicationLifeCycleUtil
import org.kodein.di.DirectDI
import org.kodein.di.instance
import repository.MainRepository
import repository.PlayerRepository
import viewmodel.PlaybackServiceViewModel

/**
 * Each of the four lookups throws if its type has no binding, and all four are resolved on every
 * call.
 */
val LifecycleProviderBinding: DirectDI.() -> PlaybackServiceViewModel = l@{
    PlaybackServiceViewModel(instance<MainRepository>(), instance<PlayerRepository>(), instance<BroadcastHelper>(), instance<ApplicationLifeCycleUtil>())
}
