/*
 * Declares a getter a() and a setter c() for a j_2 value.
 */
package b0

interface i_2 {
    fun a(): j_2
    fun c(value: j_2)
}
