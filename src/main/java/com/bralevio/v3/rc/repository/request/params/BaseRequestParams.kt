/*
 * Collects the common fields of a request and pairs them with an args object holding
 * request-specific arguments. setup fills both from a DeviceInfo and an optional ClientModel,
 * calling setupRequest first and args.setup second, so a subclass overriding setupRequest runs
 * before the arguments are filled. toString builds a multi-line text of the fields and args for
 * logging.
 */
package com.bralevio.v3.rc.repository.request.params

import app.state.getAppConfig
import app.state.getAppVersion
import app.state.getAppletId
import app.state.getDeviceCode
import app.state.getDeviceModel
import app.state.getOSVersion
import app.state.getPackageName

import android.util.Log
import app.state.DeviceInfo
import app.logging.AppLogger
import com.bralevio.v3.rc.pojomodel.ClientModel
import com.bralevio.v3.rc.repository.request.params.arguments.BaseArguments

open class BaseRequestParams(
    val args: BaseArguments,
) {

    /**
     * type starts empty and isn't assigned by setupRequest in this class.
     */
    var type: String = ""
    var clientVersion: String = ""
    var clientPackage: String = ""
    var customId: String = ""
    var deviceModel: String = ""
    var deviceOSVersion: String = ""
    var localeID: String = ""
    var cachedDataHash: String = ""

    var clientId: String = ""
    var clientGuid: String = ""


    fun setup(deviceUtils: DeviceInfo, clientModel: ClientModel? = null) {
        Log.d("NOBEX_V3", ":BaseRequestParams: setup params for request", null)
        setupRequest(deviceUtils, clientModel)
        args.setup(deviceUtils)
    }

    open fun setupRequest(deviceUtils: DeviceInfo, clientModel: ClientModel? = null) {
        AppLogger.log("BaseRequestParams: try to fill the fields for the request")
        // Joins device code and app version with a colon, so code X and version 5.2 give X:5.2.
        clientVersion = "${deviceUtils.getDeviceCode()}:${deviceUtils.getAppVersion()}"
        clientPackage = deviceUtils.getPackageName()
        customId = deviceUtils.getAppletId()
        deviceModel = deviceUtils.getDeviceModel()
        deviceOSVersion = deviceUtils.getOSVersion()
        localeID = deviceUtils.getAppConfig().locale
        // With no clientModel, or a null id or guid in it, these fields become empty strings.
        clientId = clientModel?.clientId?.toString() ?: ""
        clientGuid = clientModel?.clientGuid.orEmpty()
        // Cleared on each setup, so a reused object starts every setup with no hash.
        cachedDataHash = ""
        AppLogger.log("BaseRequestParams: setup variables for request is finished")
    }

    override fun toString(): String {
        val paramString = StringBuilder().append(this::class.simpleName)
            .append(": ")
            .append("\ntype: $type")
            .append("\nclientVersion: $clientVersion")
            .append("\nclientPackage: $clientPackage")
            .append("\ncustomId: $customId")
            .append("\ndeviceModel: $deviceModel")
            .append("\ndeviceOSVersion: $deviceOSVersion")
            .append("\nlocaleID: $localeID")
            .append("\nargs: $args")
            .append("\ncachedDataHash: $cachedDataHash")
            .append(' ')
            .toString()
        return paramString
    }

}
