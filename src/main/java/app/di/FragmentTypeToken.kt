@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di

import androidx.fragment.app.Fragment
import org.kodein.type.TypeReference

/**
 * A concrete subclass, so Fragment is recorded in its superclass signature.
 */
class FragmentTypeToken : TypeReference<Fragment>()
