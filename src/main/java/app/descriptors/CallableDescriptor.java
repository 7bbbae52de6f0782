/*
 * Declares what a callable declaration exposes: its receivers, context receivers, value and type
 * parameters, return type, overridden callables and per-key user data. It mixes the app's
 * descriptor interfaces with types from Kotlin reflection's internals.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.ParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface CallableDescriptor extends DeclarationDescriptorNonRoot, DeclarationDescriptorWithVisibility, Substitutable<CallableDescriptor> {
    CallableDescriptor getOriginal();

    ValueParameterDescriptor getDispatchReceiverParameter();

    ValueParameterDescriptor getExtensionReceiverParameter();

    List<ValueParameterDescriptor> getContextReceiverParameters();

    Collection<? extends CallableDescriptor> getOverriddenDescriptors();

    KotlinType getReturnType();

    List<TypeParameterDescriptor> getTypeParameters();

    List<ParameterDescriptor> getValueParameters();

    boolean isSuspend();

    <V> V getUserData(UserDataKey<V> key);

    /**
     * Declares no members; its type argument V ties a key to the value type that getUserData
     * returns for it.
     */
    public interface UserDataKey<V> {
    }
}
