/*
 * Kodein type reference for Android ContextWrapper, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import android.content.ContextWrapper
import org.kodein.type.TypeReference

class ContextWrapperTypeToken : TypeReference<ContextWrapper>()
