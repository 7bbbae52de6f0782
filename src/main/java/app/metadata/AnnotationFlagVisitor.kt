package app.metadata

import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi
import kotlin.jvm.internal.Ref.BooleanRef as w_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass as s_2
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.name.ClassId

internal class AnnotationFlagVisitor(private val state: w_2) : s_2.AnnotationVisitor {
    override fun visitAnnotation(classId: ClassId, source: SourceElement): s_2.AnnotationArgumentVisitor? {
        if (classId == JvmAbi.INSTANCE.getREPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION()) {
            // The flag is only ever set here, never cleared, and no nested visitor is returned.
            state.element = true
        }
        return null
    }

    override fun visitEnd() {}
}
