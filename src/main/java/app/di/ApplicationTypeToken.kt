/*
 * Concrete TypeReference subclass whose superType records the Application type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di

import android.app.Application
import org.kodein.type.TypeReference

class ApplicationTypeToken : TypeReference<Application>()
