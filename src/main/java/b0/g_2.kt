/*
 * Extends Compose MutableState with b(), which returns its SnapshotMutationPolicy.
 */
package b0

import androidx.compose.runtime.SnapshotMutationPolicy as c0_2
import androidx.compose.runtime.MutableState as q_2

interface g_2<T> : q_2<T> {
    fun b(): c0_2<T>
}
