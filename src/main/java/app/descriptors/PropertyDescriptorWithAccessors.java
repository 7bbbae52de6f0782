package app.descriptors;

import java.util.ArrayList;
import java.util.Collection;

import impl.PropertyGetterDescriptor;
import types.TypeSubstitutor;

public interface PropertyDescriptorWithAccessors extends CallableMemberDescriptor, VariableWithAccessors {
    PropertyDescriptorWithAccessors getOriginal();

    BackingFieldDescriptor getBackingField();

    BackingFieldDescriptor getDelegateField();

    PropertyGetterDescriptor getGetter();

    /**
     * Raw ArrayList: element type is unchecked, so callers cast each element.
     */
    ArrayList getOverridingProperties();

    /**
     * Narrowed to property descriptors with accessors.
     */
    @Override
    Collection<? extends PropertyDescriptorWithAccessors> getOverriddenDescriptors();

    PropertySetterDescriptor getSetter();

    PropertyDescriptorWithAccessors substitute(TypeSubstitutor typeSubstitutor);
}
