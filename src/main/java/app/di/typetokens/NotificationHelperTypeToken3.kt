package app.di.typetokens

import notification.NotificationHelper
import org.kodein.type.TypeReference

/**
 * Captures NotificationHelper for Kodein; same type as NotificationHelperTypeToken.
 */
class NotificationHelperTypeToken3 : TypeReference<NotificationHelper>()
