package app.metadata

import mg.c0_2
import of.w_2
import vg.s_2

internal class AnnotationFlagVisitor(private val state: w_2) : s_2.c_2 {
    override fun b(classId: ch.b_2, source: ig.b_2): s_2.a_2? {
        if (classId == c0_2.b) {
            // The flag is only ever set here, never cleared, and no nested visitor is returned.
            state.e = true
        }
        return null
    }

    override fun a() {}
}
