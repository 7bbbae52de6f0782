package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

import java.util.List;

/**
 * 构造函数描述符
 */
public interface ConstructorDescriptor extends TypeAliasDescriptor, DeclarationDescriptorWithVisibility, Modifiable, Substitutable<ConstructorDescriptor> {
    
    /**
     * 获取构造函数的类型参数列表
     * @return 类型参数列表
     */
    List<TypeParameterDescriptor> getTypeParameters();
    
    // 检查是否为主构造函数
    boolean isPrimary();
}
