/*
 * Maps Kotlin properties and functions to their Java Field or Method through kotlin-reflect
 * internals, which the file-level suppression makes reachable; unresolved cases give null.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package reflection

import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.asKCallableImpl
import kotlin.reflect.jvm.internal.asKPropertyImpl

object ReflectionUtils {
  fun getJavaField(property: KProperty<*>): Field? {
    val impl = property.asKPropertyImpl() ?: return null
    return impl.javaField
  }

  /**
   * A caller whose member is not a Method, such as a constructor, also yields null.
   */
  fun getJavaMethod(function: KFunction<*>): Method? =
    function.asKCallableImpl()?.caller?.member as? Method
}
