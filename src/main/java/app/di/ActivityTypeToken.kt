/*
 * Concrete TypeReference subclass whose superType records the Activity type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di

import android.app.Activity
import org.kodein.type.TypeReference

class ActivityTypeToken : TypeReference<Activity>()
