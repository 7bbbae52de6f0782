/*
 * Marker interface that lets a resolver stand wherever a type-constructor marker is expected.
 */
package metadata

import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker as l_2

interface DescriptorResolver : l_2
