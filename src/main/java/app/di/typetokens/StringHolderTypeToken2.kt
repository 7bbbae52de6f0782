/*
 * Captures StringHolder for Kodein, the same type as StringHolderTypeToken captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.StringHolder
import org.kodein.type.TypeReference

class StringHolderTypeToken2 : TypeReference<StringHolder>()
