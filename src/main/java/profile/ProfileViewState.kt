package profile

import com.bralevio.v3.rc.pojomodel.home.HomeCollectionResult
import com.bralevio.v3.rc.repository.response.NobexRequestResult

/**
 * The profile screen: whether the user is signed in, the personal area's request result to turn into
 * sections, the sections themselves, and the pages a tile opens.
 */
sealed class ProfileViewState {
    object None : ProfileViewState()

    class Authorization(val isAuthorized: Boolean) : ProfileViewState()

    class RemoteRequestState(val response: NobexRequestResult) : ProfileViewState()

    /** The personal area's sections; [forceUpdate] draws their tiles as placeholders. */
    class LoadedState(val model: HomeCollectionResult, val forceUpdate: Boolean) : ProfileViewState()

    object BroadcasterDetailState : ProfileViewState()

    object CollectionDetailState : ProfileViewState()
}
