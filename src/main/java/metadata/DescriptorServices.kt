/*
 * Declares, without implementations, queries over Kotlin reflection's internal type-model types,
 * imported under short aliases. Inputs are mostly marker interfaces (type, simple type, type
 * argument, type constructor, type parameter, captured type and related markers), and outputs are
 * concrete internal types such as SimpleType, UnwrappedType and TypeConstructor, or plain Booleans
 * and Ints. Nothing here sets an order of calls or any shared state.
 */
package metadata

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as w0_2
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor as c1_2
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor as i1_2
import kotlin.reflect.jvm.internal.impl.types.TypeProjection as k1_2
import kotlin.reflect.jvm.internal.impl.types.SimpleType as m0_2
import kotlin.reflect.jvm.internal.impl.types.DefinitelyNotNullType as q_2
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType as s1_2
import kotlin.reflect.jvm.internal.impl.types.FlexibleType as y
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeConstructorMarker as b_2
import kotlin.reflect.jvm.internal.impl.types.model.IntersectionTypeConstructorMarker as c_2
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeMarker as d_2
import kotlin.reflect.jvm.internal.impl.types.model.FlexibleTypeMarker as e_2
import kotlin.reflect.jvm.internal.impl.types.model.DefinitelyNotNullTypeMarker as f_2
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker as h_2
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker as i_2
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker as j_2
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker as k_2
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker as l_2
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker as m_2
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState.SupertypesPolicy
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus

/**
 * An implementer must also supply isSameVisibility from the parent interface.
 */
interface DescriptorServices : DescriptorVisibilityChecker {
  fun isLocal(descriptor: k_2): Boolean
  fun typeRefOf(classId: h_2): m0_2
  fun nestedNames(declaration: i_2): Set<*>
  /**
   * Picks a type-argument marker from a simple-type marker by index; this declaration puts no
   * bounds on the index.
   */
  fun descriptorAt(declaration: i_2, index: Int): k_2
  fun countOf(parameter: m_2): Int
  fun indexOfContainer(container: j_2): Int
  fun hasDefault(declaration: i_2): Boolean
  /**
   * Indexed lookup from a type-constructor marker to a type-parameter marker, again with no range
   * fixed by the signature.
   */
  fun parameterAt(name: l_2, index: Int): m_2
  fun bindName(declaration: i_2, arg: l_2)
  fun lengthOf(descriptor: k_2): Int
  fun matchesName(parameter: m_2, name: l_2): Boolean
  fun classOf(module: d_2): b_2
  fun isSealed(declaration: i_2): Boolean
  /**
   * Maps a captured-type marker to a CaptureStatus value.
   */
  fun javaTypeOf(module: d_2): CaptureStatus
  fun containerOf(declaration: i_2): j_2
  fun isNullable(classId: h_2): Boolean
  /**
   * Takes an untyped ArrayList, so element types go unchecked at compile time; the result is an
   * UnwrappedType.
   */
  fun protoOf(moduleName: ArrayList<*>): s1_2
  fun ordinalOf(classId: h_2): Int
  /**
   * Returns a TypeCheckerState.SupertypesPolicy for a simple-type marker.
   */
  fun javaClassifierOf(declaration: i_2): SupertypesPolicy
  fun descriptorIn(container: j_2, index: Int): k_2
  fun protoOfModule(module: d_2): s1_2
  fun canonical(classId: h_2): h_2
  fun returnRefOf(declaration: i_2): q_2
  fun protoOfDescriptor(descriptor: k_2): s1_2
  /**
   * Maps an intersection-type-constructor marker to a concrete IntersectionTypeConstructor.
   */
  fun classifierOf(classifier: c_2): i1_2
  fun moduleOf(declaration: i_2): d_2
  fun typeOf(classId: h_2): c1_2
  fun typeOfDeclaration(declaration: i_2): c1_2
  fun sameName(name: l_2, other: l_2): Boolean
  fun visibilityOf(declaration: i_2, flag: Boolean): m0_2
  fun isPrivate(classId: h_2): Boolean
  fun visibilityOfPackage(fragment: f_2): m0_2
  fun outerOf(declaration: i_2): i_2
  fun visibilityOfClassId(classId: h_2): m0_2
  fun isReserved(name: l_2): Boolean
  fun fragmentVisibility(fragment: f_2): m0_2
  fun isDeprecated(module: d_2): Boolean
  fun isOperator(name: l_2): Boolean
  fun hashOf(name: l_2): Int
  fun isInfix(name: l_2): Boolean
  fun isSpecial(name: l_2): Boolean
  fun callableOf(classId: h_2): k1_2
  fun isProtected(declaration: i_2): Boolean
  fun classVisibility(classId: h_2): m0_2
  fun isInline(classId: h_2): Boolean
  fun isSuspend(name: l_2): Boolean
  fun isExternal(declaration: i_2): Boolean
  fun memberVisibility(declaration: i_2): m0_2
  /**
   * Produces a FlexibleType from a general type marker.
   */
  fun typeAliasOf(classId: h_2): y
  fun descriptorOf(classId: h_2, index: Int): k_2
  fun isTailrec(name: l_2): Boolean
  fun isAbstract(classId: h_2): Boolean
  /**
   * Returns a collection of type markers for a type-constructor marker.
   */
  fun siblingsOf(name: l_2): Collection<h_2>
  /**
   * The only method taking the local DescriptorResolver, which counts as a type-constructor
   * marker; it returns a TypeParameterDescriptor.
   */
  fun sourceOf(resolver: DescriptorResolver): w0_2
  fun protoOfClassId(classId: h_2): s1_2
  fun enumVisibility(entry: e_2): m0_2
  fun isOpen(declaration: i_2): Boolean
  fun isLateinit(name: l_2): Boolean
  fun isAnnotated(module: d_2): Boolean
  fun isConst(classId: h_2): Boolean
  fun isCompanion(declaration: i_2): Boolean
  fun isData(declaration: i_2): Boolean
}
