package app.di

import androidx.fragment.app.o_2
import org.kodein.type.p

/**
 * A concrete subclass, so o_2 is recorded in its superclass signature.
 */
class FragmentTypeToken : p<o_2>()
