/*
 * Kodein type reference for StationConfigParser, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.StationConfigParser
import org.kodein.type.TypeReference

class StationConfigParserTypeToken : TypeReference<StationConfigParser>()
