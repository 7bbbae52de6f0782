/*
 * Captures RequestFactory for Kodein, the same type as RequestFactoryTypeToken captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import com.bralevio.v3.rc.repository.request.RequestFactory
import org.kodein.type.TypeReference

class RequestFactoryTypeToken3 : TypeReference<RequestFactory>()
