package app.graphics

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Paint

/**
 * Implementers supply save, translate, drawRectCoords and restore. drawRect is built only on
 * drawRectCoords.
 */
interface DrawCanvas {

    fun save()

    fun translate(x: Float, y: Float)

    /**
     * Edges come in the order left, top, right, bottom. drawRect maps the rect's four edges
     * onto them in that order.
     */
    fun drawRectCoords(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        paint: Paint
    )

    fun restore()

    /**
     * Draws [rect] by passing its four edges to [drawRectCoords].
     */
    fun drawRect(rect: Rect, paint: Paint) {
        drawRectCoords(
            left = rect.left,
            top = rect.top,
            right = rect.right,
            bottom = rect.bottom,
            paint = paint
        )
    }
}
