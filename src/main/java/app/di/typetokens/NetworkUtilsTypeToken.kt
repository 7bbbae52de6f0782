/*
 * Kodein type reference for NetworkUtils, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.NetworkUtils
import org.kodein.type.TypeReference

class NetworkUtilsTypeToken : TypeReference<NetworkUtils>()
