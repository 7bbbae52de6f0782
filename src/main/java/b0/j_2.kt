/*
 * Each instance records the current Snapshot id when created and can link onward through b.
 */
package b0

import androidx.compose.runtime.snapshots.Snapshot

abstract class j_2 {
    @JvmField
    var b: j_2? = null

    @JvmField
    var a: Int = Snapshot.current.id
}
