/*
 * Captures GatewayService for Kodein, the same type as GatewayServiceTypeToken captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.GatewayService
import org.kodein.type.TypeReference

class GatewayServiceTypeToken2 : TypeReference<GatewayService>()
