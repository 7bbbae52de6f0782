/*
 * Describes a class declaration for lookup: its constructors, companion, sealed subclasses,
 * member, inner and static scopes, type parameters and flags such as data, fun, inline and value.
 * It uses types from Kotlin reflection's internals. It inherits both the class-like contract and
 * the constructor contract, so one object answers queries meant for either.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;
import kotlin.reflect.jvm.internal.impl.descriptors.InlineClassRepresentation;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;

public interface ClassDescriptor extends ClassLikeDescriptor, ConstructorDescriptor {
    Collection<ClassConstructorDescriptor> getConstructors();

    ClassDescriptor getCompanionObjectDescriptor();

    int getDeclaredTypeParameterCount();

    List<ValueParameterDescriptor> getDeclaredTypeParameters();

    /**
     * Narrows the inherited declaration to a list of Kotlin's TypeParameterDescriptor.
     */
    @Override
    List<TypeParameterDescriptor> getTypeParameters();

    ValueParameterDescriptor getValueParameters();

    ClassConstructorDescriptor getUnsubstitutedPrimaryConstructor();

    MemberScope getUnsubstitutedMemberScope();

    MemberScope getInnerScope();

    ClassDescriptor getOriginal();

    @Override
    DeclarationDescriptor getContainingDeclaration();

    @Override
    DescriptorVisibility getVisibility();

    @Override
    Modality getModality();

    /**
     * Unlike getUnsubstitutedMemberScope, this takes a TypeSubstitution, so the member types in
     * the returned scope can depend on the type arguments supplied.
     */
    MemberScope getMemberScope(TypeSubstitution typeSubstitution);

    Collection<ClassDescriptor> getSealedSubclasses();

    MemberScope getStaticScope();

    @Override
    SimpleType getDefaultType();

    boolean isCompanion();

    boolean isData();

    boolean isFun();

    boolean isInline();

    boolean isValue();

    InlineClassRepresentation<SimpleType> getValueClassRepresentation();
}
