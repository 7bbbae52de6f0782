/*
 * Localizes the view it was constructed with through LocalizationUtils each time it is invoked.
 */
package app.viewmodel

import android.view.View

class LocalizeContentCoroutine(
    private val viewModel: BaseViewModel,
    private val view: View
) {
    suspend operator fun invoke() {
        app.state.LocalizationUtils.localizeView(view)
    }
}
