package app.navigation.menu

import androidx.activity.p
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.navigation.NavigationView
import java.lang.ref.WeakReference

class NavMenuListener(private val menuRef: WeakReference<NavigationView>, private val controller: NavController) :
    NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination
    ) {

        val menu = menuRef.get()
        // The view is only weakly held; once it has been collected, the listener unregisters
        // itself so it never runs against a dead menu.
        if (menu == null) {
            this.controller.removeOnDestinationChangedListener(this)
            return
        }
        val size = menu.menu.size()
        for (i in 0 until size) {

            val item = menu.menu.getItem(i)

            if (p.o(destination, item.itemId)) {
                item.isChecked = true
            }
        }
    }
}
