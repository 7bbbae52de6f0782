package metadata

import metadata.j_2
import metadata.k_2

/**
 * An ArrayList that can be passed wherever j_2 is expected; capacity only presizes it.
 */
class DescriptorList(capacity: Int) : ArrayList<k_2>(capacity), j_2
