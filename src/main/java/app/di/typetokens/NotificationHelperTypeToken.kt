package app.di.typetokens

import notification.NotificationHelper
import org.kodein.type.TypeReference

/**
 * Captures NotificationHelper's runtime type so Kodein can match its binding.
 */
class NotificationHelperTypeToken : TypeReference<NotificationHelper>()
