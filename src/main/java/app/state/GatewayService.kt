package app.state

import android.content.Context
import java.io.File

/**
 * Where the app keeps its log files: the support report's serverLogs.log is written here and uploaded.
 */
class GatewayService(context: Context) {
    val directory: File = File(context.filesDir, "logs").apply { mkdirs() }

    fun getLogsDir(): File = directory
}
