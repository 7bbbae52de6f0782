package app.viewmodel

internal suspend fun CollectionDetailsViewModel.favoriteClickCoroutine2() {
        // Nothing is checked here; the repository decides which tile is current.
        repository.addCurrentTileToFavorites()
    }
