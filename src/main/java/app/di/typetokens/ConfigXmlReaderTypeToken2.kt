/*
 * Captures ConfigXmlReader for Kodein, the same type as ConfigXmlReaderTypeToken captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.ConfigXmlReader
import org.kodein.type.TypeReference

class ConfigXmlReaderTypeToken2 : TypeReference<ConfigXmlReader>()
