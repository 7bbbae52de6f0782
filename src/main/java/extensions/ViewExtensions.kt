package extensions

import android.widget.TextView
import androidx.navigation.NavController
import app.presentation.LocalizationUtils

/**
 * Follows the action unless it leads where the controller already is; see [LocalizationUtils.navigateOnce].
 */
fun NavController.navigateTo(directions: Int) = LocalizationUtils.navigateOnce(this, directions)

fun NavController.navigateSafe(directions: Int) = LocalizationUtils.navigateOnce(this, directions)

/**
 * Paints the text as a loading placeholder.
 */
fun TextView.setShimmerStyle() = LocalizationUtils.applyShimmerText(this)
