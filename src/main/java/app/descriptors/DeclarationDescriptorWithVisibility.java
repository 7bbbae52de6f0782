package app.descriptors;

public interface DeclarationDescriptorWithVisibility extends DeclarationDescriptor {
    /**
     * Shared by callables and constructors; ClassDescriptor redeclares it explicitly.
     */
    DescriptorVisibility getVisibility();
}
