/*
 * Assembles a new SearchViewModel on each call. It looks up three dependencies in the direct DI
 * context, each keyed by a token class's superType paired with its raw class and no tag, and
 * passes them to the constructor. The lookups run one after another, so a missing binding stops
 * construction before the view model exists.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package com.bralevio.v3.di

import org.kodein.type.GenericJVMTypeTokenDelegate as c_2
import org.kodein.type.JVMTypeToken as l_2
import org.kodein.type.typeToken
import app.repository.NobexPlayerRepository
import app.repository.NobexRepository
import app.state.TileLayouts
import app.di.typetokens.NobexRepositoryTypeToken
import app.di.typetokens.SearchPlayerRepositoryTypeToken
import app.di.typetokens.SearchTileLayoutsTypeToken
import app.viewmodel.SearchViewModel
import org.kodein.di.bindings.NoArgBindingDI as j_2

/**
 * Builds the [SearchViewModel] from instances resolved through the DI container.
 */
class RepositoryProvider : (j_2<Any>) -> SearchViewModel {
    override fun invoke(context: j_2<Any>): SearchViewModel {
        val di = context.directDI

        val nobexRepository: NobexRepository = di.Instance(
            c_2(
                typeToken(NobexRepositoryTypeToken().superType) as l_2<NobexRepository>,
                NobexRepository::class.java
            ),
            null
        )

        // The search-specific token picks the TileLayouts binding for search, which can differ
        // from the one SessionProvider gets through TileLayoutsTypeToken.
        val tileLayouts: TileLayouts = di.Instance(
            c_2(
                typeToken(SearchTileLayoutsTypeToken().superType) as l_2<TileLayouts>,
                TileLayouts::class.java
            ),
            null
        )

        val playerRepo: NobexPlayerRepository = di.Instance(
            c_2(
                typeToken(SearchPlayerRepositoryTypeToken().superType) as l_2<NobexPlayerRepository>,
                NobexPlayerRepository::class.java
            ), null
        )

        // The argument order differs from the lookup order: player repository first, then
        // NobexRepository, then layouts.
        return SearchViewModel(playerRepo, nobexRepository, tileLayouts)
    }

}
