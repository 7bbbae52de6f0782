/*
 * Builds the station list and app settings from a configuration XML document, parsing it fully
 * inside the constructor. A streaming listener remembers the current tag and starts a default or
 * general station on its start element. It routes each text value either to the station begun most
 * recently or to a top-level field. General stations join the list when their element closes. The
 * default station is added only if no general station was collected.
 */
package app.state

import android.graphics.Color

import com.bralevio.v3.rc.pojomodel.ConfigStationModel

import app.logging.AppLogger
import app.parser.XmlParserListener

import java.util.ArrayList
import java.util.Locale

class StationConfigParser(xmlParser: ConfigXmlReader, val settings: LocalSettings){

    var localeForced: Boolean = false
    var defaultStation: ConfigStationModel? = null
    var generalStation: ConfigStationModel? = null
    /**
     * Selects which station slot the put methods write to. It keeps its value after a station
     * ends, so known tags outside any station still write to the last station begun.
     */
    var isDefaultStation: Boolean = false
    var appletId: String = ""
    var productName: String = ""
    /**
     * Device language and country joined by a hyphen, for example en-US, unless ForceLocale
     * overrides it.
     */
    var locale: String = Locale.getDefault().language + "-" + Locale.getDefault().country
    val stations: ArrayList<ConfigStationModel> = ArrayList()
    /**
     * Last start tag seen. It is not cleared on end tags, so each text event is matched against
     * the most recent opening tag.
     */
    var currentTag = ""

    private val documentListener: XmlParserListener = object : XmlParserListener {

        override fun onStartElement(name: String) {

            currentTag = name

            when (name) {

                "Stations" -> {

                }
                "DefaultStation" -> beginStation(true)
                "Station" -> beginStation(false)
                else -> {}
            }
        }

        override fun onText(tagValue: String) {

            if (tagValue.isNotEmpty()) {
                when (currentTag) {
                    "AppletID" -> appletId = tagValue
                    "IsItMainStation" -> (tagValue == "1").run {
                        putStationMain(this)
                    }
                    "ID" -> putStationId(tagValue)
                    "StationImage" -> putStationImage(tagValue)
                    "DisplayName", "Name" -> putStationName(tagValue)
                    "Description", "Strapline" -> putStationDescription(tagValue)
                    "Car" -> (tagValue == "1").run {
                    }
                    "Chromecast" -> (tagValue == "1").run {
                    }
                    "ProductDescription" -> {
                    }
                    "ProductName" -> {
                        productName = tagValue
                    }
                    "ForceLocale" -> {
                        locale = tagValue
                        localeForced = true
                    }
                    "ThemeColor" -> {
                        // Color.parseColor throws IllegalArgumentException on an unrecognized
                        // color string, and that exception escapes the constructor. If no station
                        // has begun yet, the parsed color is dropped.
                        Color.parseColor(tagValue).run{
                            AppLogger.log("putStationMain for default: $isDefaultStation")
                            if (isDefaultStation)
                            {
                                defaultStation?.stationColor = this
                            }
                            else{
                                generalStation?.stationColor = this
                            }
                        }
                    }
                    else -> {}
                }

            }
        }

        override fun onEndElement(name: String) {

            when (name) {
                "Stations" -> {
                    AppLogger.log("completeParse parsing the document. Stations Count is ${stations.size}")
                    // A document with only a DefaultStation yields a one-entry list holding it,
                    // marked active. When general stations exist, the default station is left out.
                    if (stations.isEmpty()) {
                        defaultStation?.run {
                            this.isActive = true
                            stations.add(this)
                        }
                    }
                }
                "Station" -> finishStation()
                "DefaultStation" -> finishStation()
            }

        }

        override fun onAttribute(name: String, value: String) {

        }
    }

    /**
     * Init blocks and initializers run in declaration order, so every property above is set before
     * parsing starts. Moving this block upward would let the listener touch uninitialized fields.
     */
    init {
        xmlParser.parser.setInput(xmlParser.configStream, null)
        xmlParser.parseConfig(documentListener)
        xmlParser.configStream.close()
    }

    /**
     * Each start element replaces the previous model in its slot, so every station element gets a
     * fresh object.
     */
    fun beginStation(isDefault: Boolean) {
        isDefaultStation = isDefault
        if (isDefault) {
            AppLogger.log("Create DEFAULT Station to parse",)
            defaultStation = ConfigStationModel()
        } else {
            AppLogger.log("Create GENERAL Station to parse",)
            generalStation = ConfigStationModel()
        }
    }

    /**
     * Called for both end tags, but it only acts on general stations. With selectedStation A and
     * stations A and B, only A is marked active.
     */
    fun finishStation() {
        AppLogger.log("finishParseStation for default: $isDefaultStation")
        if (!isDefaultStation) {
            generalStation?.run {
                AppLogger.log("put General station to the stations list")
                this.isActive = (settings.selectedStation == this.stationId)
                stations.add(this)
            }
        }
    }

    fun putStationId(stationId: String) {
        AppLogger.log("putStationId for default: $isDefaultStation")
        if (isDefaultStation) defaultStation?.stationId = stationId
        else generalStation?.stationId = stationId
    }

    fun putStationName(stationName: String) {
        AppLogger.log("putStationName for default: $isDefaultStation")
        if (isDefaultStation) defaultStation?.stationName = stationName else generalStation?.stationName = stationName
    }

    fun putStationMain(isMain: Boolean) {
        AppLogger.log("putStationMain for default: $isDefaultStation")
        if (isDefaultStation){
            defaultStation?.isMainStation = isMain
        }
        else{
            generalStation?.isMainStation = isMain
        }
    }

    fun putStationImage(stationImage: String) {
        AppLogger.log("putStationImage for default: $isDefaultStation")
        if (isDefaultStation) {
            defaultStation?.stationImage = stationImage
        } else {
            generalStation?.stationImage = stationImage
        }
    }

    fun putStationDescription(stationDescription: String) {
        AppLogger.log("putStationDescription for default: $isDefaultStation")
        if (isDefaultStation) {
            defaultStation?.stationDescription = stationDescription
        } else {
            generalStation?.stationDescription = stationDescription
        }
    }

    /**
     * Find primary station in a stations list, otherwise return the first station of the stations list.
     */
    fun findPrimaryStation(): ConfigStationModel {
        // first() throws NoSuchElementException on an empty list. The loop returns the first
        // station carrying the fixed id, or else the list's first entry.
        var station = stations.first()

        for (candidate in stations) {
            if (candidate?.stationId == "91324") {
                station = candidate
                break
            }
        }
        return station
    }

    /**
     * Find secondary station in a stations list, otherwise return the first station of the stations
     * list.
     */
    fun findSecondaryStation(): ConfigStationModel {
        var station = stations.first()

        for (candidate in stations) {
            if (candidate?.stationId == "91328") {
                station = candidate
                break
            }
        }
        return station
    }

    /**
     * Recomputed on each read, so it reflects the current list and throws while the list is empty.
     */
    val showStation: ConfigStationModel
        get() = findPrimaryStation()

    val songStation: ConfigStationModel
        get() = findSecondaryStation()

    override fun toString(): String {
        return "AppletID: $appletId, ProductName: $productName, stationsCount: ${stations.size}"
    }
}
