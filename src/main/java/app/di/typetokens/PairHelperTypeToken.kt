/*
 * Kodein type reference for PairHelper, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import pairing.PairHelper
import org.kodein.type.TypeReference

class PairHelperTypeToken : TypeReference<PairHelper>()
