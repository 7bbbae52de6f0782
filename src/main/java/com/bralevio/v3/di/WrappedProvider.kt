/*
 * Builds the same HomeViewModel as HomeViewModelProvider; the three untyped instance() calls take
 * their types from the constructor's parameters.
 */
package com.bralevio.v3.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import app.repository.NobexRepository as MainRepository
import app.viewmodel.HomeViewModel

val WrappedProvider: NoArgBindingDI<Any>.() -> HomeViewModel = l@{
    HomeViewModel(instance<MainRepository>(), instance(), instance(), instance())
}
