/*
 * Kodein type reference for the player's DisplayInfo, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.player.DisplayInfo
import org.kodein.type.TypeReference

class DisplayInfoTypeToken : TypeReference<DisplayInfo>()
