package app.descriptors;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/**
 * The supertype FunctionDescriptor and VariableDescriptor share here, with the two members
 * FunctionDescriptor overrides.
 */
public interface ModuleDeclaration {
    KotlinType getReturnType();

    List<TypeParameterDescriptor> getTypeParameters();
}
