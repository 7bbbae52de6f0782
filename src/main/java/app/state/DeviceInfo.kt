/*
 * Gathers identifiers for this install and device, all during construction. It takes the station
 * id from the station config, the Android ID, a device id chosen through a chain of fallbacks, and
 * mobile country and network codes from the telephony service. The values then sit in properties,
 * which the top-level getter functions mirror. The config needs a non-null first station. Failures
 * outside the device id chain and the number parsing surface as a RuntimeException, so
 * construction fails instead of returning a partly filled instance.
 */
package app.state

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.iid.FirebaseInstanceId
import java.util.Locale

class DeviceInfo(ctx: Context, appConfiguration: StationConfigParser) {

    private val context    : Context               = ctx.applicationContext
    private val appConfig  : StationConfigParser       = appConfiguration

    /**
     * Prefixes the configured applet id, so an id of 42 gives APPLET_42.
     */
    val appletId : String = "APPLET_" + appConfig.appletId

    var stationId : String

    val deviceCode    : String = "DR"
    val packageName   : String = ctx.packageName
    val deviceModel   : String = "${Build.MANUFACTURER} ${Build.MODEL}"
    val osVersion     : String = Build.VERSION.SDK_INT.toString()

    /**
     * The backing field stays empty, so every read queries PackageManager again; a versionName of
     * 2.1.0 Debug reads as 2.1.0 after the replace and trim.
     */
    val appVersion      : String = ""
        get(){
            var version = field
            if (version.isEmpty()){
                version = context.packageManager.getPackageInfo(context.packageName, 1).versionName
                if (version.contains("Debug")) {
                    version = version.replace("Debug", "").trim()
                }
            }
            return version
        }

    var androidId       : String
    var deviceId        : String?
    var mcc: Int            = -1
    /**
     * Both codes stay -1 when the phone is not GSM, the operator string is null or shorter than
     * three characters, or parsing fails.
     */
    var mnc: Int            = -1

    /**
     * Starts false on each new instance, so the collection in init runs once for every
     * construction.
     */
    private var initialized = false

    val config: StationConfigParser
        get() = appConfig

    init {
        // Prefer the first active station, otherwise fall back to the first one
        val firstStation = appConfig.stations.first()!!
        stationId = (appConfig.stations.firstOrNull {
            it != null && it.isActive
        } ?: firstStation).stationId

        androidId = ""
        deviceId = ""
        if (!initialized) {
            try {
                @SuppressLint("HardwareIds") val androidId = Settings.Secure.getString(
                    context.contentResolver, Settings.Secure.ANDROID_ID
                )
                this.androidId = androidId ?: ""
                // Any exception in the chain, such as from the advertising id call, lands in the
                // catch below and leaves deviceId equal to androidId.
                try {
                    // Fallback order: the instance id, then the Wi-Fi MAC when Wi-Fi is on, then
                    // the advertising id, then androidId.
                    deviceId = FirebaseInstanceId.getInstance().id
                    if (TextUtils.isEmpty(deviceId)) {
                        Log.i("Android_Nobex", "UTILS: Device has no InstanceID, trying to use mac address.")
                        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
                        if (wifi != null) {
                            if (wifi.isWifiEnabled) {
                                @SuppressLint("HardwareIds") val macAddress = wifi.connectionInfo.macAddress
                                Log.i("Android_Nobex", "UTILS: received mac address")
                                deviceId = macAddress
                            }
                        }
                        // An empty value, like null, moves on to the next fallback.
                        if (TextUtils.isEmpty(deviceId)) {
                            Log.i("Android_Nobex", "UTILS: Device has no mac address")
                            // Only a result of 9 leads to the advertising id lookup; any other value uses
                            // androidId.
                            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 9) {
                                Log.i("Android_Nobex", "UTILS: play service available. Trying to get AdvertisingId")
                                deviceId = AdvertisingIdClient.getAdvertisingIdInfo(context).id
                            } else {
                                Log.i("Android_Nobex", "UTILS: Shitty device has nothing. Use device id as Android id")
                                deviceId = this.androidId
                            }
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    deviceId = this.androidId
                }

                // A null service makes this cast throw, and the outer catch turns that into the
                // RuntimeException.
                val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val operatorName = manager.networkOperatorName
                val networkType = manager.phoneType
                if (networkType == TelephonyManager.PHONE_TYPE_GSM) {
                    val networkOperator = manager.networkOperator
                    if (networkOperator != null && networkOperator.length >= 3) {
                        val lc = networkOperator.lowercase(Locale.getDefault())
                        val isNullNetwork = lc.contains("nul") || networkType == 4
                        if (!isNullNetwork) {
                            try {
                                // For example, operator 310260 gives mcc 310 and mnc 260, and
                                // 23401 gives mnc 1 because the leading zero is dropped. Operator
                                // 310 sets mcc 310, but parsing the empty remainder then throws,
                                // so mnc stays -1.
                                mcc = Integer.parseInt(networkOperator.substring(0, 3))

                                val mnc = networkOperator.substring(3)

                                this.mnc = Integer.parseInt(mnc)
                            } catch (nfe: NumberFormatException) {
                                nfe.printStackTrace()
                            }
                        }
                    }
                }

                // Reached only when the identifiers and telephony data were read without an
                // uncaught exception.
                initialized = true
            } catch (ex: Exception) {
                // Wraps any failure in this block, so the constructor itself throws.
                throw RuntimeException("Can't get telephony info.", ex)
            }

        }
    }
}

/**
 * These function-style accessors return the same values as the properties, so getAppVersion also
 * queries PackageManager on each call.
 */
fun DeviceInfo.getDeviceCode(): String = deviceCode

fun DeviceInfo.getAppVersion(): String = appVersion

fun DeviceInfo.getPackageName(): String = packageName

fun DeviceInfo.getAppletId(): String = appletId

fun DeviceInfo.getDeviceModel(): String = deviceModel

fun DeviceInfo.getOSVersion(): String = osVersion

fun DeviceInfo.getStationId(): String = stationId

fun DeviceInfo.getMcc(): Int = mcc

fun DeviceInfo.getMnc(): Int = mnc

fun DeviceInfo.getAppConfig(): StationConfigParser = config

fun DeviceInfo.getDeviceId(): String? = deviceId
