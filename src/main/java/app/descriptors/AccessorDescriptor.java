package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.ValueDescriptor;

/**
 * 访问器描述符
 */
public interface AccessorDescriptor extends ValueDescriptor {
}
