/*
 * Concrete BaseViewModel that only passes the repository through.
 */
package app.viewmodel

import app.repository.NobexRepository

class DefaultTileViewModel(repository: NobexRepository) : BaseViewModel(repository)
