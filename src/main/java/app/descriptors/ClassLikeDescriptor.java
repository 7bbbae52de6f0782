package app.descriptors;

/**
 * 类类似描述符
 */
public interface ClassLikeDescriptor extends DeclarationDescriptorNonRoot {
}
