/*
 * Keeps a NavigationView's checked menu item in step with a NavController's current destination.
 * On each change it checks every menu item whose id matches the destination or any graph
 * containing it. The view is held weakly, and once it is gone the listener removes itself from the
 * controller.
 */
package app.navigation.menu

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.navigation.NavigationView
import java.lang.ref.WeakReference

class NavMenuListener(private val menuRef: WeakReference<NavigationView>, private val controller: NavController) :
    NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {

        val menu = menuRef.get()
        if (menu == null) {
            this.controller.removeOnDestinationChangedListener(this)
            return
        }
        val size = menu.menu.size()
        for (i in 0 until size) {

            val item = menu.menu.getItem(i)

            if (matchDestination(destination, item.itemId)) {
                item.isChecked = true
            }
        }
    }
}

/**
 * Whether the destination or one of the graphs holding it has the id.
 */
private fun matchDestination(destination: NavDestination, id: Int): Boolean {
    var current: NavDestination? = destination
    // The search walks up through the parent graphs. For destination 5 in graph 2 in root 1, id 2
    // matches after one step, while id 9 reaches null and gives false.
    while (current != null && current.id != id) {
        current = current.parent
    }
    return current != null
}
