/*
 * Sets the service state to a stop-service command carrying the view model's current retry count.
 */
package app.viewmodel

import com.bralevio.v3.rc.service.ServiceCommand

class StopActionCoroutine(
    private val viewModel: PlaybackServiceViewModel
) {
    suspend operator fun invoke() {
        viewModel.serviceState.value = ServiceCommand.StopService(viewModel.retryCount.get())
    }
}
