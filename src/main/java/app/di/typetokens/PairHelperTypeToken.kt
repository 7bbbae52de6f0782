package app.di.typetokens

import util.PairHelper
import org.kodein.type.TypeReference

/**
 * Kodein type reference for PairHelper, kept through the generic supertype.
 */
class PairHelperTypeToken : TypeReference<PairHelper>()
