/*
 * Joins the callable-member and VariableWithAccessors contracts for a property. It adds the
 * getter, setter, backing and delegate fields, and overridden and overriding properties.
 * getOriginal, getOverriddenDescriptors and substitute are narrowed to return this same property
 * type.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.FieldDescriptor;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

public interface PropertyDescriptorWithAccessors extends CallableMemberDescriptor, VariableWithAccessors {
    PropertyDescriptorWithAccessors getOriginal();

    FieldDescriptor getBackingField();

    FieldDescriptor getDelegateField();

    PropertyGetterDescriptor getGetter();

    ArrayList getOverridingProperties();

    @Override
    Collection<? extends PropertyDescriptorWithAccessors> getOverriddenDescriptors();

    PropertySetterDescriptor getSetter();

    PropertyDescriptorWithAccessors substitute(TypeSubstitutor typeSubstitutor);
}
