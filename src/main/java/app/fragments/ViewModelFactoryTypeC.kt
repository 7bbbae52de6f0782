package app.fragments

import androidx.lifecycle.m0_2
import org.kodein.type.TypeReference

/**
 * Subclassing captures m0_2.b_2 as a full generic type for Kodein lookups.
 */
class ViewModelFactoryTypeC : TypeReference<m0_2.b_2>()
