/*
 * Kodein type reference for StringHolder, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.StringHolder
import org.kodein.type.TypeReference

class StringHolderTypeToken : TypeReference<StringHolder>()
