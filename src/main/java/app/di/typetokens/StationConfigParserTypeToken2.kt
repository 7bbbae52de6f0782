/*
 * Captures StationConfigParser for Kodein, the same type as StationConfigParserTypeToken captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.StationConfigParser
import org.kodein.type.TypeReference

class StationConfigParserTypeToken2 : TypeReference<StationConfigParser>()
