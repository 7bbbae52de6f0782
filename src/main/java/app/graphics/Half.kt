package app.graphics

/**
 * Conversions between floats and half-precision (16-bit) floats.
 */
internal class Half : Comparable<Half> {

    companion object {

        /**
         * Converts a float to a half float represented as a Short.
         *
         * @param value The float to convert
         * @return the bits of the half closest to the Float argument
         */
        fun floatToHalf(value: Float): Short {
            val bits = value.toRawBits()

            // Splits the float into sign, 8-bit exponent and 23-bit mantissa.
            val s = bits ushr 31 and 0x1
            val e = bits ushr 23 and 0xff
            val m = bits and 0x7fffff

            val h: Int = when (e) {
                255 -> {
                    // infinity or NaN
                    val hm = when (m) {
                        // Any nonzero mantissa becomes the quiet bit 0x200, so a NaN never turns
                        // into infinity.
                        0 -> 0
                        else -> 0x200
                    }
                    (s shl 15) or (0x1f shl 10) or hm
                }

                else -> {
                    // Rebiases the exponent from 127 to 15. For 1.0f, e = 127 gives he = 15.
                    val he = e - 127 + 15
                    when {
                        // too large: infinity
                        he >= 31 -> (s shl 15) or (0x1f shl 10)
                        he <= 0 -> {
                            // subnormal, or zero when too small
                            val hm = when {
                                // Below -10 the value is under the smallest half subnormal and
                                // becomes signed zero.
                                he < -10 -> 0
                                else -> {
                                    // Restores the implicit leading bit and shifts it into
                                    // subnormal position. When bit 12 is set, adding 0x2000 rounds
                                    // up by one unit before the low 13 bits are dropped.
                                    val shifted = (m or 0x800000) shr (1 - he)
                                    (if ((shifted and 0x1000) != 0) shifted + 0x2000 else shifted) shr 13
                                }
                            }
                            (s shl 15) or hm
                        }
                        else -> {
                            // Keeps the top 10 of the 23 mantissa bits. 1.0f gives 0x3C00.
                            val hm = m shr 13
                            when {
                                // round up; the carry may move into the exponent
                                (m and 0x1000) != 0 -> (s shl 15) or (((he shl 10) or hm) + 1)
                                else -> (s shl 15) or (he shl 10) or hm
                            }
                        }
                    }
                }
            }

            return h.toShort()
        }

        /**
         * Converts a short that encodes a float half-precision floating-point
         * value to a float.
         */
        fun halfToFloat(h: Short): Float {
            // Masking to 16 bits stops a negative Short from sign-extending.
            val bits = h.toInt() and 0xffff
            // The sign stays at bit 15. Shifting it left by 16 puts it at float bit 31.
            val s = bits and 0x8000
            val e = bits ushr 10 and 0x1f
            val m = bits and 0x3ff

            var outE = 0
            var outM = 0
            when (e) {
                // When e = 0 and m = 0, outE and outM stay 0, which gives signed zero.
                0 -> {
                    if (m != 0) {
                        return subnormalToFloat(s, m)
                    }
                }
                31 -> {
                    // infinity or NaN
                    outM = m shl 13
                    if (outM != 0) {
                        // Sets the quiet bit on NaN payloads.
                        outM = outM or 0x400000
                    }
                    outE = 0xff
                }
                else -> {
                    outM = m shl 13
                    // For 0x3C00, e = 15 gives outE = 127, which is 1.0f.
                    outE = e - 15 + 127
                }
            }
            return Float.fromBits(outM or ((s shl 16) or (outE shl 23)))
        }

        private fun subnormalToFloat(s: Int, m: Int): Float {
            // With exponent 126 the float is 0.5 + m·2^-24. Subtracting 0.5 leaves m·2^-24, the
            // half subnormal value.
            var result = Float.fromBits((126 shl 23) or m) - subnormalBias

            if (s != 0) {
                result = -result
            }
            return result
        }

        /**
         * This init runs before subnormalBias is assigned. It only calls floatToHalf, which never
         * reads subnormalBias.
         */
        init {
            floatToHalf(1.0f)
            floatToHalf(-1.0f)
        }

        /**
         * Equals 0.5f.
         */
        private val subnormalBias = Float.fromBits(126 shl 23)

    }

    override fun compareTo(other: Half): Int {
        throw NullPointerException()
    }
}
