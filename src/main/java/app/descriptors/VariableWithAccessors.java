package app.descriptors;

/**
 * Marker for PropertyDescriptorWithAccessors; kotlin-reflect's VariableDescriptorWithAccessors would
 * bring in its CallableDescriptor and clash with these copies.
 */
public interface VariableWithAccessors {
}
