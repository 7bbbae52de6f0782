/*
 * Subclassing TypeReference records ViewModelProvider.Factory as a generic type token readable at
 * runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.presentation

import androidx.lifecycle.ViewModelProvider

import org.kodein.type.TypeReference

class ViewModelFactoryToken : TypeReference<ViewModelProvider.Factory>()
