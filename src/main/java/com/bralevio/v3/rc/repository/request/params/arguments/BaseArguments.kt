/*
 * Base set of request arguments: station id, user email, an id with a fixed default, and device
 * and network fields that setup fills from DeviceInfo. Subclasses add fields and, when they
 * override setup, call this one first.
 */
package com.bralevio.v3.rc.repository.request.params.arguments

import app.state.getDeviceCode
import app.state.getMcc
import app.state.getMnc
import app.state.getStationId

import app.state.DeviceInfo
import com.google.gson.annotations.SerializedName

open class BaseArguments(
    var stationId: String,
    @SerializedName("userEmail")
    var userEmail: String,
    var _v3_id: String = "e4361eae-204b-4b68-8fdf-200757b8cc7c",
) {

    var deviceType: String = ""
    /**
     * -1 means unset; setup fills the network codes, but lat and lon aren't assigned in this
     * class.
     */
    var networkMCC: Int = -1
    var networkMNC: Int = -1
    var lat: Int = -1
    var lon: Int = -1

    open fun setup(deviceUtils: DeviceInfo) {
        // A station id given at construction is kept; only an empty one falls back to the
        // device's.
        if (stationId.isEmpty()) {
            stationId = deviceUtils.getStationId()
        }
        networkMCC = deviceUtils.getMcc()
        networkMNC = deviceUtils.getMnc()
        deviceType = deviceUtils.getDeviceCode()
    }

    override fun toString(): String {
        return this::class.simpleName +
                ": " +
                "\n" +
                " stationId: $stationId\n" +
                "deviceType: $deviceType\n" +
                "networkMCC: $networkMCC\n" +
                "networkMNC: $networkMNC\n" +
                "lat: $lat\n" +
                "lon: $lon"
    }
}
