/*
 * Calls the registration endpoint, then loads home data, in that order.
 */
package app.viewmodel

import app.domain.ApiEndpoint

suspend fun SplashUpdateContinuation(splashViewModel: SplashViewModel): Unit {
    splashViewModel.fetch(ApiEndpoint.REGISTRATION, false)
    splashViewModel.loadHomeData()
}
