@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di

import androidx.fragment.app.Fragment as o_2
import org.kodein.type.TypeReference as p

/**
 * A concrete subclass, so o_2 is recorded in its superclass signature.
 */
class FragmentTypeToken : p<o_2>()
