/*
 * Kodein type reference for GatewayService, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.GatewayService
import org.kodein.type.TypeReference

class GatewayServiceTypeToken : TypeReference<GatewayService>()
