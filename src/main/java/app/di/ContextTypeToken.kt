/*
 * Concrete TypeReference subclass whose superType records the Context type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di

import android.content.Context
import org.kodein.type.TypeReference

class ContextTypeToken : TypeReference<Context>()
