package app.descriptors;

/**
 * 访问器描述符
 */
public interface AccessorDescriptor extends ValueDescriptor {
}
