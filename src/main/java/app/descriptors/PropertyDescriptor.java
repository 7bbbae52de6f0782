/*
 * Describes a property through Kotlin's ValueDescriptor, plus its compile-time constant
 * initializer and its const, lateinit and var flags.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.ValueDescriptor;

import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;

public interface PropertyDescriptor extends ValueDescriptor {
    ConstantValue<?> getCompileTimeInitializer();

    boolean isConst();

    boolean isLateInit();

    boolean isVar();
}
