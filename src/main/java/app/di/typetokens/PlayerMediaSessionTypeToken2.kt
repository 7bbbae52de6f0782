/*
 * Captures PlayerMediaSession for Kodein, the same type as PlayerMediaSessionTypeToken captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.player.PlayerMediaSession
import org.kodein.type.TypeReference

class PlayerMediaSessionTypeToken2 : TypeReference<PlayerMediaSession>()
