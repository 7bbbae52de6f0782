/*
 * Supplies a singleton two-argument callable reference that calls loadFunction on a z_2 with an
 * h_2, and gives the name, owner class and JVM signature that Kotlin reflection reads from a
 * FunctionReference.
 */
package reflection

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer as z_2
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Function as h_2

// Two-argument callable reference that forwards to z_2.e and describes itself as "loadFunction".
object FunctionLoaderReference  : FunctionReference(2), Function2<z_2, h_2, Any?> {
  override fun invoke(
    p1: z_2,
    p2: h_2
  ): Any? = p1.loadFunction(p2)

  override val name: String
    get() = "loadFunction"

  /**
   * The owner is the Kotlin class for z_2, created on first request or reused afterwards.
   */
  override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(z_2::class.java)

  /**
   * JVM descriptor taking one ProtoBuf$Function and returning SimpleFunctionDescriptor; the dollar
   * is escaped so it is not read as a string template.
   */
  override fun getSignature(): String =
    "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"
}
