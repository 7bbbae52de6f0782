package app.metadata

import kotlin.reflect.jvm.internal.impl.name.ClassId as b_2
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames as d0_2

internal val excludedClassIds = listOf(
    d0_2.METADATA_FQ_NAME,
    d0_2.JETBRAINS_NOT_NULL_ANNOTATION,
    d0_2.JETBRAINS_NULLABLE_ANNOTATION,
    d0_2.TARGET_ANNOTATION,
    d0_2.RETENTION_ANNOTATION,
    d0_2.DOCUMENTED_ANNOTATION
).mapTo(LinkedHashSet(), b_2::topLevel)

internal val targetClassId = b_2.topLevel(d0_2.REPEATABLE_ANNOTATION)
