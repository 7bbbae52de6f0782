/*
 * Lists the profile screen's requests. Steps without arguments are plain objects, and classes
 * carry the Context or request result a step needs.
 */
package profile

import android.content.Context
import com.bralevio.v3.rc.repository.response.NobexRequestResult

/**
 * What the profile screen asks its view model to do.
 */
sealed class ProfileAction {
    object Initial : ProfileAction()

    object Idle : ProfileAction()

    object Nothing : ProfileAction()

    object Load : ProfileAction()

    object Refresh : ProfileAction()

    object Settings : ProfileAction()

    object SignIn : ProfileAction()

    class Connected(val context: Context) : ProfileAction()

    class Request(val context: Context) : ProfileAction()

    /**
     * The response may be null here, unlike in SetSections.
     */
    class Detail(val context: Context, val response: NobexRequestResult?) : ProfileAction()

    class SetSections(val context: Context, val response: NobexRequestResult) : ProfileAction()
}
