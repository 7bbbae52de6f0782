/*
 * Tells whether every JVM member behind a property has its accessible flag set; any member that
 * cannot be resolved counts as accessible.
 */
package reflection

import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty

object PropertyAccessChecks {
  fun isPropertyAccessible(property: KProperty<*>): Boolean {
    if (property is KMutableProperty<*>) {
      // Mutable properties also check the setter; since ?: binds tighter than &&, each null lookup
      // turns into true on its own.
      return ReflectionUtils.getJavaField(property)?.isAccessible ?: true &&
          ReflectionUtils.getJavaMethod(property.getter)?.isAccessible ?: true &&
          ReflectionUtils.getJavaMethod(property.setter)?.isAccessible ?: true
    } else {
      return ReflectionUtils.getJavaField(property)?.isAccessible ?: true &&
          ReflectionUtils.getJavaMethod(property.getter)?.isAccessible ?: true
    }

  }
}
