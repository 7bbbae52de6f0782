/*
 * Adds the source element behind a declaration to the base descriptor.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

public interface DeclarationDescriptorWithSource extends DeclarationDescriptor {
     SourceElement getSource();
}
