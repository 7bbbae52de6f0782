/*
 * Fetches localization again only when the locale utilities report that the new Configuration
 * changed the locale; otherwise run does nothing.
 */
package app.repository

import android.content.res.Configuration

class ConfigurationUpdateJob(
    private val repository: NobexRepository,
    private val configuration: Configuration,
) {

    suspend fun run() {
        if (repository.localizationUtils.updateLocaleIfChanged(configuration)) {
            repository.fetchLocalization()
        }
    }
}
