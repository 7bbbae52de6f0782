/*
 * Builds a PlaybackServiceViewModel from the main repository, a player repository, a
 * BroadcastHelper and an ApplicationLifeCycleUtil.
 */
package com.bralevio.v3.di

import broadcast.BroadcastHelper
import com.bralevio.v3.rc.utils.ApplicationLifeCycleUtil
import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.repository.NobexRepository as MainRepository
import app.repository.NobexPlayerRepository as PlayerRepository
import app.viewmodel.PlaybackServiceViewModel

val PlaybackServiceViewModelBinding: DirectDI.() -> PlaybackServiceViewModel = l@{
    // In this file PlayerRepository aliases NobexPlayerRepository, so this call asks for that type
    // rather than the app.repository.PlayerRepository the other bindings use.
    PlaybackServiceViewModel(instance<MainRepository>(), instance<PlayerRepository>(), instance<BroadcastHelper>(), instance<ApplicationLifeCycleUtil>())
}
