package app.descriptors;

/**
 * 变量描述符
 */
public interface VariableDescriptor extends ModuleDeclaration {
    /**
     * 检查变量是否为委托属性
     */
    boolean isDelegated();
    
    /**
     * 获取对应的属性描述符
     */
    PropertyDescriptorWithAccessors getCorrespondingProperty();
}
