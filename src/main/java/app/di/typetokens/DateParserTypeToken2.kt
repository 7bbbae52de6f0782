/*
 * Captures DateParser for Kodein, the same type as DateParserTypeToken captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.DateParser
import org.kodein.type.TypeReference

class DateParserTypeToken2 : TypeReference<DateParser>()
