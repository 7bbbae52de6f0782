/*
 * Reports the active network's transport as one of four Int constants, which the support report
 * also maps to labels. It reads ConnectivityManager through the capability API on Android 6.0 and
 * later and through the older NetworkInfo API before that.
 */
package app.state

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresPermission

class NetworkUtils(context: Context) {

    companion object {
        const val NO_INTERNET = 0
        const val CELLULAR = 1
        const val WIFI = 2
        const val VPN = 3
    }

    /**
     * Null when the service is missing; getConnectionType then reports NO_INTERNET.
     */
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /**
     * Returns the type of the current connection
     */
    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    fun getConnectionType(): Int {

        if (connectivityManager == null){
            return NO_INTERNET
        }

        var result = NO_INTERNET

        // With several transports, the first match in the order Wi-Fi, cellular, VPN wins, so a
        // network reporting both cellular and VPN reads CELLULAR. No active network, or another
        // transport such as Ethernet, gives NO_INTERNET.
        if (Build.VERSION.SDK_INT >= 23) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return result

            result = when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> WIFI
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> CELLULAR
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> VPN
                else -> result
            }

        }else{
            // Uses the same mapping by NetworkInfo type; no active network gives NO_INTERNET.
            val networkInfo = connectivityManager.activeNetworkInfo ?: return result

            return when (networkInfo.type) {
                ConnectivityManager.TYPE_WIFI -> WIFI
                ConnectivityManager.TYPE_MOBILE -> CELLULAR
                ConnectivityManager.TYPE_VPN -> VPN
                else -> result
            }
        }

        return result
    }
}
