/*
 * Holds mutable layer parameters whose defaults leave drawing unchanged: unit scale and alpha, no
 * translation, rotation or elevation, a centered origin, an unclipped rectangle, camera distance 8
 * and unit density.
 */
package app.graphics

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.Density

internal class GraphicsLayerState {
    var scaleX = 1f
    var scaleY = 1f
    var alpha = 1f
    var translationX = 0f
    var translationY = 0f
    var shadowElevation = 0f
    var rotationX = 0f
    var rotationY = 0f
    var rotationZ = 0f
    var cameraDistance = 8.0f
    var transformOrigin = TransformOrigin.Center
    var shape: Shape = RectangleShape
    var clip = false
    var density: Density = Density(1f, 1f)
}
