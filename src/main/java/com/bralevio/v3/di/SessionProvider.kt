/*
 * Creates a ProfileViewModel on each call from a NobexRepository, a NobexPlayerRepository and
 * TileLayouts, each resolved from the direct DI context by a token class's superType with no tag.
 * Unlike RepositoryProvider, it uses the plain player and layout tokens together with a
 * profile-specific repository token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package com.bralevio.v3.di

import org.kodein.type.GenericJVMTypeTokenDelegate as c_2
import org.kodein.type.JVMTypeToken as l_2
import org.kodein.type.typeToken
import app.repository.NobexPlayerRepository
import app.repository.NobexRepository
import app.state.TileLayouts
import app.di.typetokens.ProfileNobexRepositoryTypeToken
import app.di.typetokens.NobexPlayerRepositoryTypeToken
import app.di.typetokens.TileLayoutsTypeToken
import app.viewmodel.ProfileViewModel
import org.kodein.di.bindings.NoArgBindingDI as j_2

/**
 * Builds the [ProfileViewModel] from instances resolved through the DI container.
 */
class SessionProvider : (j_2<Any>) -> ProfileViewModel {

    override fun invoke(context: j_2<Any>): ProfileViewModel {
        val di = context.directDI

        // Keyed by ProfileNobexRepositoryTypeToken rather than NobexRepositoryTypeToken. The token chosen
        // here decides which NobexRepository binding this view model gets.
        val networkGateway: NobexRepository = di.Instance(
            c_2(
                typeToken(ProfileNobexRepositoryTypeToken().superType) as l_2<NobexRepository>,
                NobexRepository::class.java
            ),
            null
        )
        // This provider uses NobexPlayerRepositoryTypeToken, while RepositoryProvider uses
        // SearchPlayerRepositoryTypeToken, so the two view models can receive different player
        // bindings.
        val player: NobexPlayerRepository = di.Instance(
            c_2(
                typeToken(NobexPlayerRepositoryTypeToken().superType) as l_2<NobexPlayerRepository>,
                NobexPlayerRepository::class.java
            ),
            null
        )
        val tileLayouts: TileLayouts = di.Instance(
            c_2(
                typeToken(TileLayoutsTypeToken().superType) as l_2<TileLayouts>,
                TileLayouts::class.java
            ),
            null
        )

        // The constructor takes the player first; the local named networkGateway is the
        // NobexRepository resolved above.
        return ProfileViewModel(player, networkGateway, tileLayouts)
    }
}
