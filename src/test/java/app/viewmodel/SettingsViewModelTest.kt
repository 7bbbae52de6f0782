/*
 * Tests the settings page's view model. loadSettings fills settingsItems at once with rows whose
 * ids are SettingKey ordinals. handleMenuClick picks a UiEvent from such an id.
 * sendNotificationSetting sends the stored notification preference to the server, which records it
 * under the client's id.
 */
package app.viewmodel

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.viewmodel.SettingsViewModel.SettingsItem
import app.viewmodel.SettingsViewModel.UiEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import settings.SettingKey

/** The settings page's view model against the stand-in server. */
class SettingsViewModelTest : ViewModelTest() {

    /**
     * Each SettingsItem kind holds its own id, so the when reads it per subclass and covers all
     * three kinds.
     */
    private fun id(item: SettingsItem) = when (item) {
        is SettingsItem.Switchable -> item.id
        is SettingsItem.Button -> item.id
        is SettingsItem.Clickable -> item.id
    }

    @Test
    fun theRowsShowTheUserAndTurningNotificationsOffTellsTheServer() {
        register()
        // Registration produced exactly one client, and its id appears in a row and keys the
        // server's push record.
        val client = server.clients.single().clientId.toString()
        val settings = viewModel<SettingsViewModel>()
        settings.loadSettings()
        val rows = settings.settingsItems.value!!
        assertTrue(rows.any { it is SettingsItem.Clickable && it.title == "User ID: $client" })
        val notifications = rows.filterIsInstance<SettingsItem.Switchable>().single { it.id == SettingKey.NOTIFICATIONS.ordinal }
        // For a newly registered client the notifications switch starts checked.
        assertTrue(notifications.isChecked)

        // What SettingsFragment does when the switch is turned off.
        settings.storage.preferences.edit().putBoolean("nobex.preferences.notification.enable.key", false).apply()
        // The view model sends whatever value is stored, so the preference is written first;
        // apply() is enough because the in-memory preferences change at once.
        settings.sendNotificationSetting()
        assertTrue(idleUntil { server.pushTokens[client] != null })
        assertFalse(server.pushTokens[client]!!.enabled)
    }

    @Test
    fun rowIdsAreTheSettingKeysOrdinalsAndPickTheAction() {
        // Marks the active network as Wi-Fi, and the rows checked below are the ones loadSettings
        // builds on that network.
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)

        val settings = viewModel<SettingsViewModel>()
        settings.loadSettings()
        val rows = settings.settingsItems.value!!
        // The rows come in the order 0, 1, 2, 6, 7, 8, 4. Mapping each id through
        // SettingKey.values() names them, so the ids are ordinals and REPORT_PROBLEM comes last
        // although its ordinal is 4.
        assertEquals(listOf(0, 1, 2, 6, 7, 8, 4), rows.map(::id))
        assertEquals(listOf(SettingKey.AUTOPLAY, SettingKey.BLUETOOTH_HEADPHONES, SettingKey.NOTIFICATIONS, SettingKey.VERSION,
            SettingKey.IDENTIFIER, SettingKey.APP_EXIT, SettingKey.REPORT_PROBLEM), rows.map { SettingKey.values()[id(it)] })

        val events = settings.uiEvents.values()
        // Clears earlier events, clicks, then waits up to a second; null means the click emitted
        // nothing in that time.
        fun click(key: SettingKey): UiEvent? {
            events.clear()
            settings.handleMenuClick(key.ordinal)
            idleUntil(1_000) { events.isNotEmpty() }
            return events.lastOrNull()
        }
        assertEquals(UiEvent.ReportProblemEvent, click(SettingKey.REPORT_PROBLEM))
        assertEquals(UiEvent.VersionEvent, click(SettingKey.VERSION))
        assertEquals(UiEvent.ExitEvent, click(SettingKey.APP_EXIT))
        // The IDENTIFIER row raises no event.
        assertEquals(null, click(SettingKey.IDENTIFIER))
    }
}
