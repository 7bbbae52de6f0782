package metadata

import metadata.l_2

/**
 * Adds no members; any DescriptorResolver is accepted where an l_2 is required.
 */
interface DescriptorResolver : l_2
