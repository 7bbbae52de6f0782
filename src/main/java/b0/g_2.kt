package b0

import u.c0_2
import u.q_2

/**
 * Adds b, which returns a c0_2 with the same type argument T as q_2.
 */
interface g_2<T> : q_2<T> {
    fun b(): c0_2<T>
}
