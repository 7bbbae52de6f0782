package app.di.typetokens

import app.state.ConfigXmlReader
import org.kodein.type.TypeReference

/**
 * Kodein type reference for ConfigXmlReader, kept through the generic supertype.
 */
class ConfigXmlReaderTypeToken : TypeReference<ConfigXmlReader>()
