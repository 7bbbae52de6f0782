/*
 * Kodein type reference for DateParser, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.DateParser
import org.kodein.type.TypeReference

class DateParserTypeToken : TypeReference<DateParser>()
