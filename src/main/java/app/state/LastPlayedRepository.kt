/*
 * Reads the last-played record for a stream. It loads the JSON stored under the stream name from
 * KeyValueStore and deserialises it with GsonHelper. It returns null when nothing, or only
 * whitespace, is stored.
 */
package app.state

import app.json.GsonHelper
import app.repository.KeyValueStore
import com.bralevio.v3.rc.pojomodel.playback.LastPlayedModel

class LastPlayedRepository(
    val databaseRepo: KeyValueStore,
    val storageUtils: LocalSettings
) {
    val jsonParser = GsonHelper()

    fun getLastPlayed(streamName: String): LastPlayedModel? {
        val entity = databaseRepo.loadStreamJson(streamName)

        if ((entity == null) || entity.isBlank()){

            return null
        }

        return jsonParser.fromJson(LastPlayedModel::class.java, entity)
    }

}
