/*
 * Hands the progress value to a DvrProgressChangeJob run through safePlayerAccess.
 */
package app.viewmodel

import app.repository.DvrProgressChangeJob

suspend fun changeProgress(viewModel: PlaybackActivityViewModel, progress: Float) {
  viewModel.playerRepository.safePlayerAccess(DvrProgressChangeJob(progress, viewModel.playerRepository))
}
