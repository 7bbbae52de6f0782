/*
 * Routes each profile action. Refresh and Request record themselves as currentAction. Request
 * publishes the cached result or placeholders before fetching the personal area. SignIn starts the
 * sign-in launcher, and SetSections applies response data.
 */
package app.viewmodel

import profile.ProfileAction
import android.util.Log
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun ProfileViewModel.handleAction(action: ProfileAction) {
    when {
        action == ProfileAction.Nothing -> {
            Log.d("NOBEX_V3", "$tag: Do nothing. Profile Action is None")
        }
        action == ProfileAction.Refresh -> {
            Log.d("NOBEX_V3", "$tag: Check if user authorised")
            currentAction = action
            refreshIfConnected()
        }
        action is ProfileAction.Request -> {
            Log.d("NOBEX_V3", "$tag: Make personal area request")
            // Without a cached result show placeholders, otherwise publish the cached one
            if (pendingResult.get() == null) {
                loadPlaceholderSections(action.context)
            } else {
                withContext(mainDispatcher) { eventsLiveData.postValue(pendingResult.get()) }
            }
            getPersonalArea()
            // Unlike Refresh, currentAction is set only after getPersonalArea returns.
            currentAction = action
        }
        action == ProfileAction.SignIn -> {
            Log.d("NOBEX_V3", "$tag: Try to sign in")
            val authUtil = repository.authUtil
            // When signInLauncher is null, the safe call skips the sign-in launch.
            authUtil.signInLauncher?.launch(authUtil.googleSignInClient.signInIntent)
        }
        action is ProfileAction.SetSections -> {
            Log.d("NOBEX_V3", "$tag: Handle Personal area content")
            // The work is launched in a separate coroutine, so handleAction returns without
            // waiting for the sections to be set.
            launch {
                setPersonalAreaData(action.context, action.response)
            }
        }
    }
}
