package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;
import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * 声明描述符
 */
public interface DeclarationDescriptor extends Annotated {
    
    /**
     * 获取声明的名称
     * @return 声明名称对象
     */
    Name getName();
    
    /**
     * 获取包含此声明的上级声明
     * @return 上级声明描述符
     */
    DeclarationDescriptor getContainingDeclaration();
    
    /**
     * 获取原始声明
     * @return 原始声明描述符
     */
    DeclarationDescriptor getOriginal();
    
    /**
     * 使用访问者模式处理此声明
     * @param visitor 声明描述符访问者
     * @param data 传递给访问者的数据
     * @param <R> 返回类型
     * @param <D> 数据类型
     * @return 访问者处理结果
     */
    <R, D> R accept(DeclarationDescriptorVisitor<R, D> visitor, D data);
}
