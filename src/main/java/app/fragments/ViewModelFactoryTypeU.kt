/*
 * Kodein TypeReference subclass that keeps ViewModelProvider.Factory as its type at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.fragments

import androidx.lifecycle.ViewModelProvider
import org.kodein.type.TypeReference

class ViewModelFactoryTypeU : TypeReference<ViewModelProvider.Factory>()
