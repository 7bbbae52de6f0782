package routing

import android.content.Context
import androidx.mediarouter.media.MediaRouter

/**
 * The media routes (Cast devices among them) as the cast-state handling in CastStateListenerStub
 * uses them: statically, on androidx MediaRouter. The router is the one of the context the last
 * RouteManager was made with, fetched on first use (MediaRouter wants the main thread).
 */
class RouteManager(context: Context) {
    init {
        routerContext = context.applicationContext
    }

    /** A media route; [id] and [isDefault] are the route's. Routes are equal when they are the same route object. */
    class Route(@JvmField val info: MediaRouter.RouteInfo) {
        @JvmField
        val id: String = info.id

        fun isDefault(): Boolean = info.isDefault

        override fun equals(other: Any?): Boolean = other is Route && other.info === info

        override fun hashCode(): Int = System.identityHashCode(info)
    }

    companion object {
        private var routerContext: Context? = null

        private val router: MediaRouter?
            get() = routerContext?.let { MediaRouter.getInstance(it) }

        @JvmStatic
        fun getSelectedRoute(): Route? = router?.selectedRoute?.let { Route(it) }

        @JvmStatic
        fun getRoutes(): List<Route> = router?.routes?.map { Route(it) } ?: emptyList()

        @JvmStatic
        fun selectRoute(route: Route) {
            router?.selectRoute(route.info)
        }

        /** Unselects the selected route; [reason] is a MediaRouter.UNSELECT_REASON_* value. */
        @JvmStatic
        fun unselect(reason: Int) {
            router?.unselect(reason)
        }
    }
}
