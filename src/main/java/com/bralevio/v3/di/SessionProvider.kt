package com.bralevio.v3.di

import org.kodein.type.c_2
import org.kodein.type.l_2
import org.kodein.type.s_2
import app.repository.NobexPlayerRepository
import app.repository.NobexRepository
import app.state.TileLayouts
import app.di.typetokens.DependencyTypeToken73
import typetokens.NobexPlayerRepositoryTypeToken
import typetokens.TileLayoutsTypeToken
import viewmodel.ProfileViewModel
import yi.j_2

/**
 * Builds the [ProfileViewModel] from instances resolved through the DI container.
 */
class SessionProvider : (j_2<Any>) -> ProfileViewModel {

    /**
     * Each call constructs a new ProfileViewModel from the three lookups below.
     */
    override fun invoke(context: j_2<Any>): ProfileViewModel {
        val di = context.c()

        // Keyed by DependencyTypeToken73 rather than NobexRepositoryTypeToken. The token chosen
        // here decides which NobexRepository binding this view model gets.
        val networkGateway: NobexRepository = di.a(
            c_2(
                s_2.d(DependencyTypeToken73().a) as l_2<NobexRepository>,
                NobexRepository::class.java
            ),
            null
        )
        val player: NobexPlayerRepository = di.a(
            c_2(
                s_2.d(NobexPlayerRepositoryTypeToken().a) as l_2<NobexPlayerRepository>,
                NobexPlayerRepository::class.java
            ),
            null
        )
        val tileLayouts: TileLayouts = di.a(
            c_2(
                s_2.d(TileLayoutsTypeToken().a) as l_2<TileLayouts>,
                TileLayouts::class.java
            ),
            null
        )

        // Constructor order differs from lookup order: player first, then the repository, then
        // tile layouts.
        return ProfileViewModel(player, networkGateway, tileLayouts)
    }
}
