package viewstate

import app.account.AccountInfo
import com.bralevio.v3.rc.pojomodel.home.HomeCollectionResult

/**
 * The home page: loading, or its items (hero and sections) with the signed-in user, if any.
 * [placeholder] draws the sections' tiles as placeholders.
 */
sealed class HomeViewState {
    object Loading : HomeViewState()

    class Content(
        val data: HomeCollectionResult,
        val user: AccountInfo?,
        val placeholder: Boolean = false
    ) : HomeViewState()
}
