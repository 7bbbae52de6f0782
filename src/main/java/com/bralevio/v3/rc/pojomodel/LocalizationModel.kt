/*
 * Holds localization settings and records the app version and locale they were set up under;
 * isValid compares those records with the current device, so any version or locale change
 * invalidates the model.
 */
package com.bralevio.v3.rc.pojomodel

import app.state.getAppConfig
import app.state.getAppVersion

import app.state.DeviceInfo
import com.google.gson.annotations.SerializedName as JsonName

class LocalizationModel : BaseRefreshModel() {

    @JsonName("CLIENT_VERSION_KEY")
    var clientVersion: String? = null

    @JsonName("localization")
    val params: LocalizationParams = LocalizationParams()

    var localeString: String = ""

    override fun isValid(deviceUtils: DeviceInfo): Boolean {
        // Both values must match: stored "1.2"/"en" against a current "1.3"/"en" gives false.
        return clientVersion == deviceUtils.getAppVersion() && localeString == deviceUtils.getAppConfig().locale
    }

    override fun setupIfNeeded(deviceUtils: DeviceInfo) {
        super.setupIfNeeded(deviceUtils)
        clientVersion = deviceUtils.getAppVersion()
        localeString = deviceUtils.getAppConfig().locale
    }

    data class LocalizationParams(
        val version: Int = 0,
        val urlPath: String = "",
        val locale: String = ""
    )

}
