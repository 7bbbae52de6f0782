package com.bralevio.v3.di

import org.kodein.type.c_2
import org.kodein.type.l_2
import org.kodein.type.s_2
import app.repository.NobexPlayerRepository
import app.repository.NobexRepository
import app.state.TileLayouts
import typetokens.NobexRepositoryTypeToken
import typetokens.SearchPlayerRepositoryTypeToken
import typetokens.SearchTileLayoutsTypeToken
import viewmodel.SearchViewModel
import yi.j_2

/**
 * Builds the [SearchViewModel] from instances resolved through the DI container.
 */
class RepositoryProvider : (j_2<Any>) -> SearchViewModel {
    override fun invoke(context: j_2<Any>): SearchViewModel {
        val di = context.c()

        val nobexRepository: NobexRepository = di.a(
            c_2(
                s_2.d(NobexRepositoryTypeToken().a) as l_2<NobexRepository>,
                NobexRepository::class.java
            ),
            null
        )

        // Search-specific tokens are used for TileLayouts and the player repository, unlike
        // SessionProvider. This lets the search and profile bindings be chosen independently.
        val tileLayouts: TileLayouts = di.a(
            c_2(
                s_2.d(SearchTileLayoutsTypeToken().a) as l_2<TileLayouts>,
                TileLayouts::class.java
            ),
            null
        )

        val playerRepo: NobexPlayerRepository = di.a(
            c_2(
                s_2.d(SearchPlayerRepositoryTypeToken().a) as l_2<NobexPlayerRepository>,
                NobexPlayerRepository::class.java
            ), null
        )

        // The constructor takes the player repository first, although it is looked up last.
        return SearchViewModel(playerRepo, nobexRepository, tileLayouts)
    }

}
