/*
 * Passes a request result to the base view model's onResult and then stores it in mutableResult.
 */
package app.viewmodel

import com.bralevio.v3.rc.repository.response.NobexRequestResult

internal class RefreshStateContinuation(
    private val viewModel: BaseViewModel,
    private val result: NobexRequestResult
) {
    suspend operator fun invoke() {
        // onResult runs before mutableResult receives the new value.
        viewModel.onResult(result)
        viewModel.mutableResult.value = result
    }
}
