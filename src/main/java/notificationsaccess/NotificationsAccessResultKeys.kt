package notificationsaccess

import app.navigation.FragmentResultKey

/** Result of the rationale dialog's "Allow" button: ask for the notification permission. */
object AllowNotificationsAccessClick : FragmentResultKey<Unit>("AllowNotificationsAccessClick") {
    private fun readResolve(): Any = AllowNotificationsAccessClick
}

/** Result of the settings dialog's "Settings" button: open the app's page in the device settings. */
object OpenNotificationsSettingsClick : FragmentResultKey<Unit>("OpenNotificationsSettingsClick") {
    private fun readResolve(): Any = OpenNotificationsSettingsClick
}
