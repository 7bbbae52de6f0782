package com.bralevio.v3.di

import org.kodein.type.c_2
import org.kodein.type.l_2
import org.kodein.type.s_2
import app.repository.NobexRepository
import typetokens.ListNobexRepositoryTypeToken
import app.viewmodel.DefaultTileViewModel
import yi.j_2

/**
 * Builds the [DefaultTileViewModel] from instances resolved through the DI container.
 */
class ListRepositoryProvider : (j_2<Any>) -> DefaultTileViewModel {
    override fun invoke(context: j_2<Any>): DefaultTileViewModel {
        val di = context.c()

        // ListNobexRepositoryTypeToken is distinct from the tokens the search and profile
        // providers use for the same class.
        val nobexRepository: NobexRepository = di.a(
            c_2(
                s_2.d(ListNobexRepositoryTypeToken().a) as l_2<NobexRepository>,
                NobexRepository::class.java
            ),
            null
        )

        // A new DefaultTileViewModel is built on each call.
        return DefaultTileViewModel(nobexRepository)
    }

}
