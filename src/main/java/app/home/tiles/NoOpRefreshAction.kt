/*
 * Shared refresh callback that ignores its model, for callers needing none.
 */
package app.home.tiles

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel

internal val NoOpRefreshAction: (BaseRefreshModel) -> Unit = {}
