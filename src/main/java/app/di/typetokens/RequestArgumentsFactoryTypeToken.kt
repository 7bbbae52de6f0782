/*
 * Kodein type reference for RequestArgumentsFactory from the request params package, kept intact
 * by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import com.bralevio.v3.rc.repository.request.params.arguments.RequestArgumentsFactory
import org.kodein.type.TypeReference

class RequestArgumentsFactoryTypeToken : TypeReference<RequestArgumentsFactory>()
