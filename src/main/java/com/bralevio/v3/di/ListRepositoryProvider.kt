/*
 * Supplies a DefaultTileViewModel to the DI container: each call resolves one NobexRepository by
 * the type that ListNobexRepositoryTypeToken describes and passes it to the view model. The
 * file-level suppression lets the code reference declarations Kotlin would otherwise keep out of
 * reach.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package com.bralevio.v3.di

import org.kodein.type.GenericJVMTypeTokenDelegate as c_2
import org.kodein.type.JVMTypeToken as l_2
import org.kodein.type.typeToken
import app.repository.NobexRepository
import app.di.typetokens.ListNobexRepositoryTypeToken
import app.viewmodel.DefaultTileViewModel
import org.kodein.di.bindings.NoArgBindingDI as j_2

/**
 * Builds the [DefaultTileViewModel] from instances resolved through the DI container.
 */
class ListRepositoryProvider : (j_2<Any>) -> DefaultTileViewModel {
    override fun invoke(context: j_2<Any>): DefaultTileViewModel {
        val di = context.directDI

        // The null tag means only an untagged binding for this type can match.
        val nobexRepository: NobexRepository = di.Instance(
            c_2(
                typeToken(ListNobexRepositoryTypeToken().superType) as l_2<NobexRepository>,
                NobexRepository::class.java
            ),
            null
        )

        return DefaultTileViewModel(nobexRepository)
    }

}
