package reflection

import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty
import xf.a1_2

object ReflectionUtils {
  fun getJavaField(property: KProperty<*>): Field? {
    val impl = a1_2.c(property) ?: return null
    // Unlike getJavaMethod, a non-Field result here throws ClassCastException.
    return impl.G.invoke() as Field?
  }

  /**
   * Any null step, or a non-Method result, gives null.
   */
  fun getJavaMethod(function: KFunction<*>): Method? =
    a1_2.a(function)?.o()?.b() as? Method
}
