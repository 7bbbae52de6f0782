package app.parser

/**
 * Told of an XML document's parts as ConfigXmlReader walks it: the station config and the localisation strings.
 */
interface XmlParserListener {
    fun onStartElement(name: String)

    fun onAttribute(name: String, value: String)

    fun onText(tagValue: String)

    fun onEndElement(name: String)
}
