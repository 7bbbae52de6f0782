/*
 * Fetches the player's state from the repository and can be called as a function.
 */
package app.repository

internal class PlayerStateFetcher(private val repository: NobexPlayerRepository) {
    suspend fun fetch() = repository.getPlayerState()

    suspend operator fun invoke() = fetch()
}
