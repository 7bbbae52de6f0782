/*
 * Captures DeviceInfo for Kodein, the same type as DeviceInfoTypeToken captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.DeviceInfo
import org.kodein.type.TypeReference

class DeviceInfoTypeToken2 : TypeReference<DeviceInfo>()
