/*
 * Visits declaration descriptors: each method handles one descriptor kind, passes through a
 * caller-supplied value of type D, and returns R. Some parameters are the app's own descriptor
 * interfaces and others are Kotlin reflection's internal ones, so types with the same simple name
 * appear from two packages.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

/**
 * 声明描述符访问者接口
 * 用于访问和处理不同类型的声明描述符
 */
public interface DeclarationDescriptorVisitor<R, D> {
    R visitModuleDeclaration(ModuleDeclaration moduleDeclaration, D data);
    R visitPackageViewDescriptor(PackageViewDescriptor packageViewDescriptor, D data);
    R visitPackageFragmentDescriptor(PackageFragmentDescriptor packageFragmentDescriptor, D data);
    R visitVariableDescriptor(LocalVariableDescriptor variableDescriptor, D data);
    R visitPropertySetterDescriptor(PropertySetterDescriptor setterDescriptor, D data);
    /**
     * Takes Kotlin's ConstructorDescriptor rather than app.descriptors.ConstructorDescriptor, so
     * an app-side constructor object fits here only if it also implements the Kotlin type.
     */
    R visitConstructorDeclaration(kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor constructorDeclaration, D data);
    R visitClassDescriptor(ClassDescriptor classDescriptor, D data);
    R visitModuleFragmentDescriptor(FunctionDescriptor fragmentDescriptor, D data);
    R visitPropertyDescriptor(PropertyDescriptorWithAccessors propertyDescriptor, D data);
    R visitValueParameterDescriptor(ValueParameterDescriptor valueParameterDescriptor, D data);
    R visitTypeParameterDescriptor(TypeParameterDescriptor typeParameterDescriptor, D data);
    R visitParameterDescriptor(ParameterDescriptor parameterDescriptor, D data);
    R visitTypeAliasDeclaration(kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor typeAliasDeclaration, D data);
}
