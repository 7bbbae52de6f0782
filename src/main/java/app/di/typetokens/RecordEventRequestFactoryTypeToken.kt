/*
 * Kodein type reference for RecordEventRequestFactory from the events request-arguments package,
 * kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import com.bralevio.v3.rc.repository.request.params.arguments.events.RecordEventRequestFactory
import org.kodein.type.TypeReference

class RecordEventRequestFactoryTypeToken : TypeReference<RecordEventRequestFactory>()
