/*
 * Adds a visibility query to the base declaration descriptor contract.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;

public interface DeclarationDescriptorWithVisibility extends DeclarationDescriptor {
    DescriptorVisibility getVisibility();
}
