@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.listeners

import androidx.lifecycle.ViewModelProvider
import org.kodein.type.TypeReference

/**
 * Captures the generic type argument at runtime.
 */
class FactoryTypeTokenD : TypeReference<ViewModelProvider.Factory>()
