/*
 * Walks XML pull-parser events and forwards each start tag, its attributes, each end tag and
 * non-blank text to an XmlParserListener in document order, stopping at the end of the document.
 * The parser and the raw config resource stream are both set up when the reader is built.
 * parseConfig starts from whatever event the parser currently sits on, and ignores any event type
 * other than these three.
 */
package app.state

import android.content.Context
import com.bralevio.galatz.rc.R
import app.parser.XmlParserListener
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class ConfigXmlReader(context: Context) {
    var parser: XmlPullParser
    val configStream = context.resources.openRawResource(R.raw.config)

    init {
        val factory = XmlPullParserFactory.newInstance()
        factory.isNamespaceAware = true
        parser = factory.newPullParser()
        // Turns namespace processing off on this parser, so tag and attribute names come back as
        // written, prefixes included.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
    }

    fun parseConfig(handler: XmlParserListener) {
        var eventType = parser.eventType

        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    handler.onStartElement(parser.name)
                    for (i in 0 until parser.attributeCount) {
                        val attributeName = parser.getAttributeName(i)
                        val attributeValue = parser.getAttributeValue(i)
                        if (attributeName.isNotEmpty() && attributeValue.isNotEmpty()) {
                            handler.onAttribute(attributeName, attributeValue)
                        }
                    }
                }
                XmlPullParser.END_TAG -> {
                    handler.onEndElement(parser.name)
                }
                XmlPullParser.TEXT -> {
                    val text = parser.text.trim()
                    if (text.isNotEmpty()) {
                        handler.onText(text)
                    }
                }
            }
            eventType = parser.next()
        }
    }
}
