/*
 * Kodein type reference for PlayerEventState, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.PlayerEventState
import org.kodein.type.TypeReference

class PlayerEventStateTypeToken : TypeReference<PlayerEventState>()
