package settings

/**
 * The settings screen's rows. A row's id is its key's ordinal (SettingsViewModel gives VERSION and IDENTIFIER the
 * ids 6 and 7), so keep the order. In titles, %0s stands for the version or the client id; in the version's
 * subtitle, %d for the year.
 */
enum class SettingKey(val title: String, val subtitle: String = "") {
    AUTOPLAY("Autoplay", "Start playing when the app opens"),
    BLUETOOTH_HEADPHONES("Bluetooth headphones", "Keep playing when headphones connect"),
    NOTIFICATIONS("Notifications", "Receive push messages"),
    MOBILE_NETWORK("Mobile network", "Stream over mobile data"),
    REPORT_PROBLEM("Report a problem"),
    DARK_MODE("Theme"),
    VERSION("Version %0s", "© %d"),
    IDENTIFIER("User ID: %0s"),
    APP_EXIT("Exit"),
    LOGOUT("Log out")
}
