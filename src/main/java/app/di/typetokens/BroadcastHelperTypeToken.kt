/*
 * Kodein type reference for BroadcastHelper, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import broadcast.BroadcastHelper
import org.kodein.type.TypeReference

class BroadcastHelperTypeToken : TypeReference<BroadcastHelper>()
