/*
 * Re-declares getContainingDeclaration over the source-carrying descriptor, adding nothing new.
 */
package app.descriptors;

/**
 * 非根声明描述符
 */
public interface DeclarationDescriptorNonRoot extends DeclarationDescriptorWithSource {
    @Override
    DeclarationDescriptor getContainingDeclaration();
}
