/*
 * Suspends while the splash view model's repository requests localization.
 */
package app.viewmodel

internal suspend fun localizationJob(viewModel: SplashViewModel) {
    viewModel.repository.requestLocalization()
}
