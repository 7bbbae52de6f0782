/*
 * Asks the main activity to request notification permission, passing true.
 */
package app.listeners

import com.bralevio.v3.rc.activity.MainActivity

class ShowPermissionPrompt(private val activity: MainActivity): ()->Unit{
    override fun invoke() {
        activity.requestNotificationPermission(true)
    }

}
