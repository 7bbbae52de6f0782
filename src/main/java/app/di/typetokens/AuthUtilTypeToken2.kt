/*
 * Captures AuthUtil for Kodein, the same type as AuthUtilTypeToken captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import auth.AuthUtil
import org.kodein.type.TypeReference

class AuthUtilTypeToken2 : TypeReference<AuthUtil>()
