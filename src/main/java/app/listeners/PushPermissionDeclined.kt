/*
 * When the user declines push notifications, saves the permission utility's item list to storage
 * with a true flag.
 */
package app.listeners

import com.bralevio.v3.rc.activity.MainActivity

import app.logging.AppLogger

class PushPermissionDeclined(private val activity: MainActivity): ()->Unit{
    override fun invoke() {
        AppLogger.log("User declined push notification permission")

        activity.mainViewModel.storageUtils.saveMultiplePermissionList(activity.mainViewModel.permissionUtil.items, true)
    }

}
