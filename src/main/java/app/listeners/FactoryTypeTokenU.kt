package app.listeners

import androidx.lifecycle.m0_2
import org.kodein.type.TypeReference

/**
 * Captures the generic type argument at runtime.
 */
class FactoryTypeTokenU : TypeReference<m0_2.b_2>()
