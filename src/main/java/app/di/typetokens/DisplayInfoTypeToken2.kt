/*
 * Captures DisplayInfo for Kodein, the same type as DisplayInfoTypeToken captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.player.DisplayInfo
import org.kodein.type.TypeReference

class DisplayInfoTypeToken2 : TypeReference<DisplayInfo>()
