/*
 * Extends the base arguments with the device id: setup runs the base setup first, then reads the
 * id, and toString appends it to the base text.
 */
package com.bralevio.v3.rc.repository.request.params.arguments

import app.state.getDeviceId

import android.util.Log
import app.state.DeviceInfo

class ClientArguments(
    stationId: String,
    userEmail: String
) : BaseArguments(stationId, userEmail) {

    var deviceId: String = ""


    override fun setup(deviceUtils: DeviceInfo) {
        super.setup(deviceUtils)
        // A null device id is stored as an empty string.
        deviceId = deviceUtils.getDeviceId() ?: ""
        Log.d("NOBEX_V3", ":ClientArguments. Configure", null)
    }

    override fun toString(): String {
        return  super.toString() + "\ndeviceId: $deviceId"
    }
}
