package app.di.typetokens

import app.player.DisplayInfo
import org.kodein.type.TypeReference

/**
 * Captures DisplayInfo as a runtime type for Kodein binding lookups.
 */
class DisplayInfoTypeToken : TypeReference<DisplayInfo>()
