package app.descriptors;

import kotlin.reflect.jvm.internal.impl.types.SimpleType;

/**
 * 类型别名描述符
 */
public interface TypeAliasDescriptor extends DeclarationDescriptorNonRoot {
    /**
     * 获取原始声明
     */
    TypeAliasDescriptor getOriginal();
    
    /**
     * 获取类型别名的底层类型
     */
    SimpleType getUnderlyingType();
    
    /**
     * 获取类型别名的默认类型
     */
    SimpleType getDefaultType();
}
