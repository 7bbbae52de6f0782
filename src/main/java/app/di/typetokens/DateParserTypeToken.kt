package app.di.typetokens

import app.state.DateParser
import org.kodein.type.TypeReference

/**
 * Kodein type reference for DateParser, preserved despite JVM generic erasure.
 */
class DateParserTypeToken : TypeReference<DateParser>()
