@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di

import androidx.lifecycle.AndroidViewModel as b_2
import org.kodein.type.TypeReference as p

/**
 * A concrete subclass keeps the lifecycle b_2 type readable at runtime.
 */
class ViewModelTypeToken : p<b_2>()
