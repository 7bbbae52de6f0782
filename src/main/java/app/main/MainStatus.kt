package app.main

import auth.AuthState
import com.bralevio.v3.rc.pojomodel.ClientFeaturesModel

/**
 * The main screen's status, posted by MainViewModel: idle, the client features loaded (push settings), or the
 * sign-in state changed.
 */
sealed class MainStatus {
    object Idle : MainStatus()

    class ClientFeatures(val features: ClientFeaturesModel) : MainStatus()

    class PlaybackStateUpdate(val authState: AuthState) : MainStatus()
}
