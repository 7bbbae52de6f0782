/*
 * Captures Android Context for Kodein, the same type as ContextTypeToken captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import android.content.Context
import org.kodein.type.TypeReference

class ContextTypeToken5 : TypeReference<Context>()
