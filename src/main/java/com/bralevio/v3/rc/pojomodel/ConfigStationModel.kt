/*
 * Holds one station's settings; every field has a default, so it can be built without arguments.
 */
package com.bralevio.v3.rc.pojomodel

data class ConfigStationModel(
    var stationId: String = "",
    var stationName: String = "",
    var stationDescription: String? = "",
    var stationImage: String? ="",
    var isMainStation: Boolean = false,
    var stationColor: Int = 0,
    var isActive: Boolean = false,

)
