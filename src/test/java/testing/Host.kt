package testing

import android.accounts.Account
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.media.MediaBrowserServiceCompat
import com.bralevio.v3.rc.service.PlaybackService
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * What Android's system does for the app and Robolectric leaves to the test: binding the media browser to
 * the playback service (created here as the system would, so its session is live), and Google's sign-in
 * screen, which can't run here.
 */
object Host {
    fun bindPlaybackService(app: Application): PlaybackService {
        val service = Robolectric.buildService(PlaybackService::class.java).create().get()
        val binder = service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), binder)
        return service
    }

    /**
     * Google's sign-in screen, a stand-in: answers the sign-in intent that [activity] started for a result with
     * the account of [email], as Google's sign-in screen returns it; false while no sign-in was started.
     */
    fun answerSignIn(activity: Activity, email: String): Boolean {
        val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .firstOrNull { it.intent.action.orEmpty().startsWith("com.google.android.gms.auth.") } ?: return false
        val account = GoogleSignInAccount.fromAccount(Account(email, "com.google"))
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        return true
    }
}
