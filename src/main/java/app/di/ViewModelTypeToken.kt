@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di

import androidx.lifecycle.AndroidViewModel
import org.kodein.type.TypeReference

/**
 * A concrete subclass keeps the AndroidViewModel type readable at runtime.
 */
class ViewModelTypeToken : TypeReference<AndroidViewModel>()
