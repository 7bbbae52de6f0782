/*
 * Captures NotificationHelper for Kodein, the same type as NotificationHelperTypeToken captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import notification.NotificationHelper
import org.kodein.type.TypeReference

class NotificationHelperTypeToken3 : TypeReference<NotificationHelper>()
