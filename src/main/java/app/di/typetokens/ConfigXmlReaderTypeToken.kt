/*
 * Kodein type reference for ConfigXmlReader, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.ConfigXmlReader
import org.kodein.type.TypeReference

class ConfigXmlReaderTypeToken : TypeReference<ConfigXmlReader>()
