package metadata

import metadata.i_2

/**
 * DescriptorServices extends this, so every implementation must also provide isSameVisibility.
 */
interface DescriptorVisibilityChecker {
  fun isSameVisibility(d1: i_2, d2: i_2): Boolean
}
