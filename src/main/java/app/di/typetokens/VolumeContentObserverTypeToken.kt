/*
 * Kodein type reference for the player's VolumeContentObserver, kept intact by subclassing
 * TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.player.VolumeContentObserver
import org.kodein.type.TypeReference

class VolumeContentObserverTypeToken : TypeReference<VolumeContentObserver>()
