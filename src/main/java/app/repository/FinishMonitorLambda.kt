/*
 * Callback that logs the end of seekable content position monitoring.
 */
package app.repository

import app.logging.log

val FinishMonitorLambda: (Throwable) -> Unit = { throwable ->
    log("NOBEX_V3", "NobexPlayerRepository: Finish monitoring seekable content position")
}
