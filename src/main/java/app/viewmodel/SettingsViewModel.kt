/*
 * Backs the settings screen: loadSettings builds the rows from stored preferences, cached
 * registration data and login state and posts them to settingsItems, while handleMenuClick turns a
 * tapped row's id into a UI event or an action. Rows and clicks share SettingKey ordinals as ids.
 * Creating the view model starts an auth-state job.
 */
package app.viewmodel

import android.view.Menu
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.domain.ApiEndpoint
import app.repository.NobexRepository
import app.state.LocalSettings
import app.state.NetworkUtils
import app.state.SingleLiveEvent
import com.bralevio.v3.rc.pojomodel.ClientModel
import settings.SettingKey
import java.util.Calendar
import kotlinx.coroutines.launch

class SettingsViewModel(
    repository: NobexRepository,
    val storage: LocalSettings,
    private val networkUtils: NetworkUtils,
) : BaseViewModel(repository) {

    /**
     * Starts at IdleState before any click.
     */
    private val _uiEvents = SingleLiveEvent<UiEvent>( UiEvent.IdleState)

    val uiEvents
        get() = _uiEvents

    private val _settingsItems = MutableLiveData<List<SettingsItem>>()

    val settingsItems
        get() = _settingsItems

    val menuState = MutableLiveData<Menu>()

    /**
     * Starts the auth-state job as soon as the view model is created.
     */
    init {
        launch {
            AuthStateJob(this@SettingsViewModel).execute()
        }
    }

    /**
     * Ids are SettingKey ordinals, matching the ids that loadSettings gives to rows; any other id,
     * including those of the switchable and identifier rows, does nothing.
     */
    fun handleMenuClick(id: Int) {
        when (id) {
            SettingKey.REPORT_PROBLEM.ordinal -> _uiEvents.setValue(UiEvent.ReportProblemEvent)

            SettingKey.DARK_MODE.ordinal -> _uiEvents.setValue(UiEvent.DarkModeEvent)

            // The version event fires only when the reported connection type is not 0; otherwise
            // the tap is ignored.
            SettingKey.VERSION.ordinal -> if (networkUtils.getConnectionType() != 0)
                _uiEvents.setValue(UiEvent.VersionEvent)

            // Exit runs finishAllAction in viewModelScope, so it is cancelled if the view model is
            // cleared.
            SettingKey.APP_EXIT.ordinal -> viewModelScope.launch {
                finishAllAction(this@SettingsViewModel)
            }

            // Logout calls logOut directly; the list is not rebuilt here, so the logout button
            // stays until loadSettings runs again.
            SettingKey.LOGOUT.ordinal -> repository.authUtil.logOut()

            else -> { /* No action */
            }
        }
    }

    fun loadSettings() {
        // Autoplay and notifications default to on and headphone playback defaults to off when
        // unset; the version subtitle gets the current year, and the identifier falls back to 0
        // when no registration ClientModel is cached.
        val featureList = arrayListOf<SettingsItem>(
            SettingsItem.Switchable(
                SettingKey.AUTOPLAY.title,
                SettingKey.AUTOPLAY.ordinal,
                SettingKey.AUTOPLAY.subtitle,
                storage.prefs.getBoolean("nobex.preferences.auto.play.key", true)
            ),
            SettingsItem.Switchable(
                SettingKey.BLUETOOTH_HEADPHONES.title,
                SettingKey.BLUETOOTH_HEADPHONES.ordinal,
                SettingKey.BLUETOOTH_HEADPHONES.subtitle,
                storage.prefs.getBoolean("nobex.preferences.continually.playing.key", false)
            ),
            SettingsItem.Switchable(
                SettingKey.NOTIFICATIONS.title,
                SettingKey.NOTIFICATIONS.ordinal,
                SettingKey.NOTIFICATIONS.subtitle,
                storage.prefs.getBoolean("nobex.preferences.notification.enable.key", true)
            ),
            SettingsItem.Clickable(
                SettingKey.VERSION.ordinal,
                SettingKey.VERSION.title.replace("%0s", "10.0.8"),
                SettingKey.VERSION.subtitle.replace("%d", Calendar
                    .getInstance().also { it.timeInMillis = System.currentTimeMillis() }
                    .get(Calendar.YEAR).toString())),
            SettingsItem.Clickable(
                SettingKey.IDENTIFIER.ordinal,
                SettingKey.IDENTIFIER.title.replace(
                    "%0s", ((repository.localCache
                        .getModel(ApiEndpoint.REGISTRATION) as? ClientModel)
                            ?.clientId ?: 0
                            )
                        .toString()
                    ),
                SettingKey.IDENTIFIER.subtitle
            ),
            SettingsItem.Clickable(
                SettingKey.APP_EXIT.ordinal,
                SettingKey.APP_EXIT.title,
                SettingKey.APP_EXIT.subtitle
            ),
            SettingsItem.Button(
                SettingKey.REPORT_PROBLEM.ordinal,
                SettingKey.REPORT_PROBLEM.title
            )
        )
        // The logout button is appended last and only for a logged-in user, so the list has seven
        // or eight rows.
        if (repository.authUtil.isLoggedIn())
            featureList += SettingsItem.Button(
                SettingKey.LOGOUT.ordinal,
                SettingKey.LOGOUT.title
            )
        _settingsItems.setValue(featureList)
    }

    sealed class UiEvent {
        object ExitEvent : UiEvent()
        object IdleState : UiEvent()
        object ReportProblemEvent : UiEvent()
        object DarkModeEvent : UiEvent()
        object VersionEvent : UiEvent()
    }

    /**
     * Switchable carries a mutable checked flag, Button only a label, and Clickable a title and
     * subtitle; each id is a SettingKey ordinal.
     */
    sealed class SettingsItem {
        data class Switchable(
            val title: String,
            val id: Int,
            val subtitle: String,
            var isChecked: Boolean
        ) : SettingsItem()

        data class Button(
            val id: Int,
            val label: String
        ) : SettingsItem()

        data class Clickable(
            val id: Int,
            val title: String,
            val subtitle: String
        ) : SettingsItem()
    }

    val uiEventsPublic: SingleLiveEvent<UiEvent>
        get() = _uiEvents

    val settingsItemsPublic: MutableLiveData<List<SettingsItem>>
        get() = _settingsItems

    /** Tells the server whether push notifications are on, after the setting changed. */
    fun sendNotificationSetting() = launch { sendNotificationSettingContinuation() }
}
