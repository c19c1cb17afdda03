package app.permission

import android.Manifest
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.fragment.listenForResult
import app.ui.dialog.AlertMessageDialog
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.notifications.RationalNotificationsAccessAlertMessageUi
import notificationsaccess.AllowNotificationsAccessClick
import notificationsaccess.OpenNotificationsSettingsClick

/**
 * A screen that asks for the notification permission (POST_NOTIFICATIONS, a runtime permission
 * from Android 13) through its own launcher and the two notification-access dialogs.
 */
interface PermissionHandler {
    fun getPermissionLauncher(): ActivityResultLauncher<String>

    fun onPermissionResult(granted: Boolean)

    /**
     * Shows the rationale dialog when the system asks for one, otherwise asks for the permission
     * at once. Below Android 13 the permission is granted at install.
     */
    fun requestNotificationPermission(fragment: Fragment) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            onPermissionResult(true)
        } else if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            AlertMessageDialog.show(fragment.parentFragmentManager, RationalNotificationsAccessAlertMessageUi)
        } else {
            getPermissionLauncher().launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /** Answers the two dialogs: "Allow" asks for the permission, "Settings" calls [openSettings]. */
    fun setupPermissionRequest(fragment: Fragment, openSettings: () -> Unit) {
        fragment.listenForResult(AllowNotificationsAccessClick) { status ->
            if (status == "result_ok" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getPermissionLauncher().launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        fragment.listenForResult(OpenNotificationsSettingsClick) { status ->
            if (status == "result_ok") openSettings()
        }
    }
}
