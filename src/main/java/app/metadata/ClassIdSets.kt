/*
 * Builds top-level class ids for JVM annotation names: a LinkedHashSet of six, kept in listed
 * order with duplicates dropped, and a single id for the repeatable annotation.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames

internal val excludedClassIds = listOf(
    JvmAnnotationNames.METADATA_FQ_NAME,
    JvmAnnotationNames.JETBRAINS_NOT_NULL_ANNOTATION,
    JvmAnnotationNames.JETBRAINS_NULLABLE_ANNOTATION,
    JvmAnnotationNames.TARGET_ANNOTATION,
    JvmAnnotationNames.RETENTION_ANNOTATION,
    JvmAnnotationNames.DOCUMENTED_ANNOTATION
).mapTo(LinkedHashSet(), ClassId::topLevel)

internal val targetClassId = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)
