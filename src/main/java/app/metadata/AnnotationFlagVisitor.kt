/*
 * Visits a class's annotations and sets the shared BooleanRef to true once an annotation with the
 * repeatable-container meta-annotation id appears; nothing here sets it back to false.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.name.ClassId

internal class AnnotationFlagVisitor(private val state: BooleanRef) : KotlinJvmBinaryClass.AnnotationVisitor {
    override fun visitAnnotation(classId: ClassId, source: SourceElement): KotlinJvmBinaryClass.AnnotationArgumentVisitor? {
        if (classId == JvmAbi.INSTANCE.getREPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION()) {
            state.element = true
        }
        // Returning null skips the annotation's arguments.
        return null
    }

    override fun visitEnd() {}
}
