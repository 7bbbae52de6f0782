package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

/**
 * 函数描述符
 */
public interface FunctionDescriptor extends ModuleDeclaration {
    /**
     * 检查函数是否为vararg（可变数量参数）
     */
    boolean isVararg();
    
    /**
     * 获取包含当前函数的类描述符
     */
    ClassDescriptor getContainingClass();
    
    /**
     * 获取返回类型
     */
    @Override
    KotlinType getReturnType();
    
    /**
     * 获取对应的属性描述符
     */
    ConstructorDescriptor getCorrespondingProperty();
    
    /**
     * 获取泛型类型参数列表
     */
    @Override
    List<TypeParameterDescriptor> getTypeParameters();
    
    /**
     * 使用类型替换器对函数描述符进行类型替换
     */
    FunctionDescriptor substitute(TypeSubstitutor typeSubstitutor);
}
