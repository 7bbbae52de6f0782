/*
 * Creates the audio session in the player repository, bound to the given scope. Its token is then
 * posted through serviceState as a SetSessionToken command.
 */
package app.viewmodel

import android.support.v4.media.session.MediaSessionCompat
import com.bralevio.v3.rc.service.ServiceCommand
import kotlinx.coroutines.CoroutineScope

/**
 * Creates the audio session then sets it to the service
 */
class ServiceCreateJob(
    private val viewModel: PlaybackServiceViewModel,
    private val scope: CoroutineScope
) {
    suspend fun execute() {
        val session: MediaSessionCompat.Token = viewModel.playerRepository.initAudioSession(this.scope)
        viewModel.serviceState.postValue(ServiceCommand.SetSessionToken(session))
    }
}
