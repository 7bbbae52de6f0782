/*
 * Kodein type reference for AuthUtil, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import auth.AuthUtil
import org.kodein.type.TypeReference

class AuthUtilTypeToken : TypeReference<AuthUtil>()
