/*
 * Implements DrawCanvas and adds clipPath, clear, release and setCanvas beyond the interface's
 * save, restore, translate and rectangle drawing, with a settable Android Canvas kept alongside.
 */
package app.graphics

import android.graphics.Canvas
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path

class CanvasDelegate : DrawCanvas {

    @JvmField
    var canvas: Canvas? = null

    override fun save() {
        throw NullPointerException()
    }

    override fun restore() {
        throw NullPointerException()
    }

    override fun translate(x: Float, y: Float) {
        throw NullPointerException()
    }

    override fun drawRectCoords(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
        throw NullPointerException()
    }

    fun clipPath(path: Path, clipOp: Int) {
        throw NullPointerException()
    }

    fun clear() {
        throw NullPointerException()
    }

    fun release() {
        throw NullPointerException()
    }

    fun setCanvas(value: Canvas) {
        throw NullPointerException()
    }
}
