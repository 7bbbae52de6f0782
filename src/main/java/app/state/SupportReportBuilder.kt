/*
 * Produces support material: a plain-text report of user, app, device and network details, and a
 * file holding a logcat dump. The report's network line comes from NetworkUtils. Both log methods
 * share serverLogs.log in the gateway service's directory.
 */
package app.state

import android.content.Context
import android.os.Build
import app.presentation.getLocalizedString
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.ClientModel
import java.io.File

class SupportReportBuilder(
    private val context     : Context,
    private val storageUtils: LocalSettings,
    private val networkUtils: NetworkUtils,
    private val configurationModel: StationConfigParser,
    val fileUtil          : GatewayService
) {

    fun buildSupportInfo(clientData : ClientModel): String? {
        // The client id replaces %0s in the localized user id string, and a missing subs_Token
        // preference gives an empty value. trimIndent then drops the shared indentation and the
        // blank first and last lines.
        return """
            ${
            getLocalizedString(context, R.string.user_id).replace(
                "%0s",
                clientData.clientId.toString()
            )
        }
            WLS: ${configurationModel.appletId}
            App name: ${context.getString(R.string.app_name)}
            Version name: 10.0.8
            Station id: ${storageUtils.selectedStation}
            Manufacturer: ${Build.MANUFACTURER}
            Model: ${Build.MODEL}
            Android version: ${Build.VERSION.RELEASE}
            Network type: ${when (networkUtils.getConnectionType()) {
                NetworkUtils.NO_INTERNET -> "NO INTERNET CONNECTION"
                NetworkUtils.CELLULAR -> "MOBILE CELLULAR INTERNET CONNECTION"
                NetworkUtils.WIFI -> "WIFI INTERNET CONNECTION"
                NetworkUtils.VPN -> "VPN INTERNET CONNECTION"
                else -> "UNKNOWN CONNECTION OR NO INTERNET CONNECTION"
            }}
            Subscription token: ${storageUtils.prefs.getString("subs_Token", "") ?: ""}
            """.trimIndent()
    }

    fun dumpLogcat(): File {

        val cmd = arrayOf(
            "logcat",
            "-d",
            "-f", getLogFile().getAbsolutePath()
        )

        // waitFor blocks the calling thread until logcat exits, and destroy then frees the
        // process.
        Runtime.getRuntime().exec(cmd).run {
            waitFor()
            destroy()
        }

        // Spins until logcat has written at least one byte.
        while (getLogFile().length() == 0.toLong()){
            // Wait logcat dumping
        }

        return getLogFile()
    }

    fun getLogFile(): File {
        // createNewFile creates the file only when it is absent and leaves an existing one as it
        // is, so each call returns the same path.
        val f = File(fileUtil.directory, "serverLogs.log")

        f.createNewFile()
        return f
    }

}
