package app.descriptors;

public interface DeclarationDescriptorWithSource extends DeclarationDescriptor {
     /**
      * Source element of the declaration, available on every non-root descriptor.
      */
     SourceElement getSource();
}
