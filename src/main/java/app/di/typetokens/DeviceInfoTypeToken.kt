/*
 * Kodein type reference for DeviceInfo, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.DeviceInfo
import org.kodein.type.TypeReference

class DeviceInfoTypeToken : TypeReference<DeviceInfo>()
