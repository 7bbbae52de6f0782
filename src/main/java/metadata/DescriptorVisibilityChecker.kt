/*
 * Declares a single yes-or-no comparison between two simple-type markers.
 */
package metadata

import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker as i_2

interface DescriptorVisibilityChecker {
  fun isSameVisibility(d1: i_2, d2: i_2): Boolean
}
