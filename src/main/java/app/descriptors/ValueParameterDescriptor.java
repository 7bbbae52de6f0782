/*
 * Parameter descriptor built on the accessor contract. Substitution yields Kotlin's
 * ReceiverParameterDescriptor rather than this interface, and getValue exposes a ReceiverValue.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

public interface ValueParameterDescriptor  extends AccessorDescriptor{
    ReceiverParameterDescriptor substitute(TypeSubstitutor typeSubstitutor);

    ReceiverValue getValue();
}
