/*
 * A separate TypeReference subclass carrying the same ViewModelProvider.Factory type argument as
 * ViewModelFactoryToken.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.presentation

import androidx.lifecycle.ViewModelProvider

import org.kodein.type.TypeReference

class ViewModelFactoryTokenB : TypeReference<ViewModelProvider.Factory>()
