/*
 * Captures NetworkUtils for Kodein, the same type as NetworkUtilsTypeToken captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.NetworkUtils
import org.kodein.type.TypeReference

class NetworkUtilsTypeToken2 : TypeReference<NetworkUtils>()
