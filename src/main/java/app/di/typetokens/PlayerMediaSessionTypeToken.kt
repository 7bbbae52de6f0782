/*
 * Kodein type reference for PlayerMediaSession, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.player.PlayerMediaSession
import org.kodein.type.TypeReference

class PlayerMediaSessionTypeToken : TypeReference<PlayerMediaSession>()
