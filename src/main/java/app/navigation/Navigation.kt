package app.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.presentation.LocalizationUtils

/**
 * Follows the action once: see [LocalizationUtils.navigateOnce].
 */
fun navigateOnce(navController: NavController, directions: Int) =
    LocalizationUtils.navigateOnce(navController, directions)

/**
 * The navigation controller of the host a fragment sits in.
 */
object FragmentNavigation {
    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}
