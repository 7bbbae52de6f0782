/*
 * Receives a push token and launches a coroutine in the main view model's scope that sends it to
 * the server, so invoke returns immediately.
 */
package app.listeners

import androidx.lifecycle.viewModelScope

import com.bralevio.v3.rc.activity.MainActivity

import kotlinx.coroutines.launch

import app.viewmodel.sendTokenToServerJob as SendTokenToServerJob

class PushTokenHandler(private val activity: MainActivity): (String)->Unit{
    override fun invoke(token: String) {
        activity.mainViewModel.viewModelScope.launch(block = { SendTokenToServerJob(activity.mainViewModel, token) })
    }

}
