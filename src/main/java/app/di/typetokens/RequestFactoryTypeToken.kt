/*
 * Kodein type reference for RequestFactory, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import com.bralevio.v3.rc.repository.request.RequestFactory
import org.kodein.type.TypeReference

class RequestFactoryTypeToken : TypeReference<RequestFactory>()
