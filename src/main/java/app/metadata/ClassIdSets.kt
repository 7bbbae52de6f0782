package app.metadata

import ch.b_2
import mg.d0_2

internal val excludedClassIds = listOf(
    d0_2.a,
    d0_2.h,
    d0_2.i,
    d0_2.c,
    d0_2.d,
    d0_2.f
).mapTo(LinkedHashSet(), b_2::l)

internal val targetClassId = b_2.l(d0_2.g)
