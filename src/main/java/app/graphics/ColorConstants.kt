/*
 * Reads the alpha, red, green and blue channels back out of packed color longs, decoding
 * half-float fields through Half.halfToFloat. The object also holds a Red color and an integer
 * defaultValue. Its init blocks run in declaration order when the object is first touched: they
 * build colors, then check zero components against the sRGB range.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces

/**
 * Helpers for colors packed into longs. When the low 6 bits are zero the
 * components are 8-bit values, otherwise they are half floats with a 10-bit alpha.
 */
object ColorConstants {

    val defaultValue = 0

    init {
        Color(0xFF000000)
        Color(0xFF444444)
        Color(0xFF888888)
        Color(0xFFCCCCCC)
        Color(0xFFFFFFFF)
    }

    val Red = Color(0xFFFF0000)

    init {
        Color(0xFF00FF00)
        Color(0xFF0000FF)
        Color(0xFFFFFF00)
        Color(0xFF00FFFF)
        Color(0xFFFF00FF)
    }

    init {
        val colorSpace: ColorSpace = ColorSpaces.Srgb
        val minValue = colorSpace.getMinValue(0)
        val maxValue = colorSpace.getMaxValue(0)
        // Compares zero components with the color space's minValue and maxValue. The check fails only
        // when 0 lies outside that range.
        require(
            0.0f <= maxValue && minValue <= 0.0f &&
                0.0f <= maxValue && minValue <= 0.0f &&
                0.0f <= maxValue && minValue <= 0.0f
        ) {
            "red = " + 0.0f + ", green = " + 0.0f + ", blue = " + 0.0f + ", alpha = " + 0.0f +
                " outside the range for " + colorSpace
        }
        if (!colorSpace.isSrgb) {
            require(colorSpace.componentCount == 3) {
                "Color only works with ColorSpaces with 3 components"
            }
            require(colorSpace.id != -1) {
                "Unknown color space, please use a color space in ColorSpaces"
            }
            Half.floatToHalf(0.0f)
            Half.floatToHalf(0.0f)
            Half.floatToHalf(0.0f)
            Math.max(0.0f, Math.min(0.0f, 1.0f))
        }
    }

    /**
     * In the 8-bit layout alpha is the top byte, bits 56 to 63, over 255, so 0xFF gives 1.0 and
     * 0x80 about 0.502. Otherwise it is the 10-bit field at bits 6 to 15 over 1023, so 1023 gives
     * 1.0 and 512 about 0.5.
     */
    fun alpha(value: Long): Float {
        return if ((value and 0x3FL) == 0L) {
            (value ushr 56 and 0xFFL).toULong().toFloat() / 255.0f
        } else {
            (value ushr 6 and 0x3FFL).toULong().toFloat() / 1023.0f
        }
    }

    /**
     * 8-bit red sits in bits 48 to 55 over 255. In the half layout the top 16 bits, 48 to 63, are
     * decoded, so a field of 0x3C00 has exponent 15 and mantissa 0 and yields 1.0.
     */
    fun red(value: Long): Float {
        return if ((value and 0x3FL) == 0L) {
            (value ushr 48 and 0xFFL).toULong().toFloat() / 255.0f
        } else {
            Half.halfToFloat((value ushr 48 and 0xFFFFL).toShort())
        }
    }

    /**
     * 8-bit green is bits 40 to 47, while the half-float green takes bits 32 to 47, so the two
     * layouts use different offsets for the same channel.
     */
    fun green(value: Long): Float {
        return if ((value and 0x3FL) == 0L) {
            (value ushr 40 and 0xFFL).toULong().toFloat() / 255.0f
        } else {
            Half.halfToFloat((value ushr 32 and 0xFFFFL).toShort())
        }
    }

    /**
     * 8-bit blue is bits 32 to 39 and half-float blue is bits 16 to 31, so an 8-bit blue of 0x80
     * reads as about 0.502.
     */
    fun blue(value: Long): Float {
        return if ((value and 0x3FL) == 0L) {
            (value ushr 32 and 0xFFL).toULong().toFloat() / 255.0f
        } else {
            Half.halfToFloat((value ushr 16 and 0xFFFFL).toShort())
        }
    }
}
