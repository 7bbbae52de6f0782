package app.di.typetokens

import app.state.StringHolder
import org.kodein.type.TypeReference

/**
 * Kodein type reference for StringHolder, preserved through the generic supertype.
 */
class StringHolderTypeToken2 : TypeReference<StringHolder>()
