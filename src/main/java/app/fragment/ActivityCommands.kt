/*
 * Carries out app-level commands on a FragmentActivity: closing or backgrounding the app, sharing
 * text, opening links outside or inside the app, opening this app's settings screen and asking for
 * an in-app review. UiText values are resolved against the activity before use. A missing handler
 * is caught and logged, and failed links fall back to openUrl, which warns the user with a toast.
 * The review request completes asynchronously and continues in ReviewCompleteListener.
 */
package app.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import android.widget.Toast
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import app.navigation.NavigationCommand
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText
import com.google.android.play.core.review.ReviewManagerFactory
import java.lang.ref.WeakReference
import timber.log.Timber

fun FragmentActivity.handleCommand(command: NavigationCommand.AppCommand) {
    when (command) {
        NavigationCommand.CloseApp -> {
            finish()
        }

        NavigationCommand.HideApp -> {
            // Passing true moves the whole task back even when this activity is not the task's
            // root.
            moveTaskToBack(true)
        }

        is NavigationCommand.ShareContent -> {
            val extraText = command.content.toText(this)
            val extraSubject = command.title?.toText(this)
            val intent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_TEXT, extraText)
                type = "text/plain"
            }
            startActivity(Intent.createChooser(intent, extraSubject))
        }

        is NavigationCommand.OpenUrl -> {
            try {
                // Started here, not through openUrl, which would swallow the missing handler and
                // never try the fallback.
                startActivity(Intent(Intent.ACTION_VIEW).setData(command.url.toText(this).toString().toUri()))
            } catch (e: ActivityNotFoundException) {
                Timber.e(
                    e,
                    "Activity.navigate: url=${command.url.toText(this)}"
                )
                // With no fallback link the failure ends at the log; otherwise the fallback goes
                // through openUrl.
                val safeUrlVariant = command.safeUrlVariant ?: return
                try {
                    openUrl(safeUrlVariant)
                } catch (e: ActivityNotFoundException) {
                    Timber.e(
                        e,
                        "Activity.navigate: safeUrlVariant=${safeUrlVariant.toText(this)}"
                    )
                }
            }
        }

        is NavigationCommand.OpenUrlInApp -> {
            val url = command.url.toText(this).toString()

            val typedValue = TypedValue()
            theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
            // The OR sets the alpha byte to full and keeps the RGB, e.g. 0x806200EE becomes
            // 0xFF6200EE.
            val colorInt = typedValue.data

            // Делаем цвет панели полностью непрозрачным
            val customTabsIntent = CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder().setToolbarColor(colorInt or -0x1000000)
                        .build()
                )
                .build()

            try {
                // When no activity can take the link, it is retried through openUrl, which shows
                // the toast if that fails too.
                customTabsIntent.launchUrl(this, url.toUri())
            } catch (e: ActivityNotFoundException) {
                openUrl(fromString(url))
            }
        }

        is NavigationCommand.OpenDeviceSettings -> {
            val action = command.action.intentAction
            // The package URI built from this app's package name points the settings screen at
            // this app.
            val settingsIntent = Intent(action)
                .setData(Uri.fromParts("package", packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                startActivity(settingsIntent)
            } catch (e: ActivityNotFoundException) {
                Timber.w(e, "openDeviceSettings: $action")
            }
        }

        NavigationCommand.RateApp -> {
            Timber.d("launchGooglePlayRateReview() reviewManager.requestReviewFlow()")
            // The listener gets a weak reference so a pending request does not keep a destroyed
            // activity alive.
            val reviewManager = ReviewManagerFactory.create(applicationContext ?: this)
            val weakActivity = WeakReference(this)

            reviewManager.requestReviewFlow()
                .addOnCompleteListener(
                    ReviewCompleteListener(
                        onReviewShown = ReviewShownAction,
                        weakActivity = weakActivity,
                        reviewManager = reviewManager,
                        onReviewClosed = ReviewClosedAction,
                    )
                )
        }
    }
}

/**
 * Opens url in any app that can view it; when none exists, logs and shows a short toast instead of
 * throwing.
 */
internal fun FragmentActivity.openUrl(url: UiText) {
    val intent = Intent(Intent.ACTION_VIEW).setData(url.toText(this).toString().toUri())
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Timber.w(e, "openUrl: $url")
        Toast.makeText(this, R.string.error_no_browser_on_device_text, Toast.LENGTH_SHORT).show()
    }
}
