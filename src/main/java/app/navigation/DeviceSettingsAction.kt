package app.navigation

import android.provider.Settings

/**
 * A device settings screen that [NavigationCommand.OpenDeviceSettings] opens for this app.
 */
enum class DeviceSettingsAction(val intentAction: String) {
    APPLICATION_DETAILS(Settings.ACTION_APPLICATION_DETAILS_SETTINGS),
}
