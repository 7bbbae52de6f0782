/*
 * Handles the back button for the main activity and is enabled from construction. An expanded
 * player bottom sheet collapses. In any other sheet state the navigation controller goes up one
 * level, and the activity finishes when there is nowhere to go.
 */
package app.listeners

import androidx.activity.OnBackPressedCallback

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.bralevio.v3.rc.activity.MainActivity

class MainBackCallback(private val activity: MainActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val bsb = activity.playerBottomSheetBehavior
        // An expanded player sheet is collapsed first. Otherwise the activity finishes when
        // navController.navigateUp() returns false.
        if (bsb.state == BottomSheetBehavior.STATE_EXPANDED){
            if (bsb.state != BottomSheetBehavior.STATE_COLLAPSED){
                bsb.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
        else{
            if (!activity.navController.navigateUp()){
                activity.finish()
            }
        }
    }

}
