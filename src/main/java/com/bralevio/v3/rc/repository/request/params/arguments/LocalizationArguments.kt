/*
 * Adds a requested locale and a version to the base arguments; after the base setup, setup
 * replaces the he-IL default with the app config's locale and sets version back to zero.
 */
package com.bralevio.v3.rc.repository.request.params.arguments

import app.state.getAppConfig

import app.state.DeviceInfo

class LocalizationArguments(
    stationId: String,
    userEmail: String
) : BaseArguments(stationId, userEmail) {

    var version: Int = 0
    var requestedLocaleID: String = "he-IL"

    override fun setup(deviceUtils: DeviceInfo) {
        super.setup(deviceUtils)
        requestedLocaleID = deviceUtils.getAppConfig().locale
        version = 0
    }
}
