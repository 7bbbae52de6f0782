/*
 * An ArrayList of type-argument markers that is itself usable as a type-argument list marker.
 */
package metadata

import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker as j_2
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker as k_2

class DescriptorList(capacity: Int) : ArrayList<k_2>(capacity), j_2
