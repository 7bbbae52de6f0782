/*
 * Kodein type reference for NotificationHelper, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import notification.NotificationHelper
import org.kodein.type.TypeReference

class NotificationHelperTypeToken : TypeReference<NotificationHelper>()
