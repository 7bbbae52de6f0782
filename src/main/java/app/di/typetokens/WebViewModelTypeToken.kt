/*
 * Kodein type reference for WebViewModel, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.viewmodel.WebViewModel
import org.kodein.type.TypeReference

class WebViewModelTypeToken : TypeReference<WebViewModel>()
