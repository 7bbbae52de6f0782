package b0

abstract class j_2 {
    @JvmField
    var b: j_2? = null

    /**
     * Evaluated again for every new instance, not once for the class.
     */
    @JvmField
    var a: Int = f_2.c().a()
}
