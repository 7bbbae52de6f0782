/*
 * Base for JSON-backed models. Gson skips @Transient fields, so of the fields declared here only
 * refresh is serialized or read back.
 */
package com.bralevio.v3.rc.pojomodel

import com.google.gson.Gson
import app.state.DeviceInfo
import app.logging.AppLogger as DebugLogger

open class BaseRefreshModel {
    @Transient
    val TAG = this::class.java.simpleName

    @Transient
    var isFavorite = false

    var refresh: Int = 0
        private set

    @Transient
    val gsonClient = Gson()

    open fun isValid(deviceUtils: DeviceInfo) = true

    open fun setupIfNeeded(deviceUtils: DeviceInfo) {
        DebugLogger.d("$TAG: setup model if needed for app version: ${deviceUtils.appVersion}")
    }

    /**
     * Gson uses the runtime class, so subclass fields are included.
     */
    fun toJsonString(): String = gsonClient.toJson(this)
}
