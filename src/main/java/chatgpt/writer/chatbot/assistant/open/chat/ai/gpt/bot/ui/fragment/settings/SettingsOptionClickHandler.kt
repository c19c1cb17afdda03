/*
 * Turns each settings option the user taps into one action on the settings view model. History
 * changes run as coroutines on its scope. Sharing, rating and error reporting go out as navigation
 * commands. Reminders and the subscription screen are reached by destination id, and support,
 * terms and privacy open a URL. The handler is itself a function of SettingsItem, so it can be
 * passed wherever a click callback is expected, and it keeps no state of its own.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.settings

import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import banner.BannerAnalytics
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.BuildConfig
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.SubscriptionSource
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.sn.SnDynamicSubscriptionFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText
import app.ui.events.SettingsItem
import app.network.NoInternetException
import kotlinx.coroutines.launch
import app.navigation.NavigationCommand
import app.settings.SettingsViewModel
import app.fragment.withArgs

/**
 * Routes a click on a settings option to the matching action of [SettingsViewModel].
 */
class SettingsOptionClickHandler(
    private val viewModel: SettingsViewModel
) : (SettingsItem) -> Unit {

    /**
     * Suspend work is launched on viewModelScope, so it outlives the click and is cancelled only
     * when the view model is cleared.
     */
    override fun invoke(settingsItem: SettingsItem) {
        when (settingsItem) {
            // deleteHistory suspends, so it runs in a new coroutine and invoke returns before the
            // deletion finishes.
            SettingsItem.DeleteHistory -> viewModel.viewModelScope.launch {
                viewModel.deleteHistory()
            }
            SettingsItem.ShareApp -> {
                // The share text is a formatted resource whose only argument is itself a string
                // resource, the store link. Both stay resources for the receiver of the command to
                // resolve, so no Context is needed here.
                val args = arrayOf<Parcelable>(UiText.TextRes(R.string.universal_store_link))
                val data = UiText.TextResFormattedParcelable(
                    R.string.share_app_text,
                    args.toList()
                )
                val chooserTitle = UiText.TextRes(R.string.share_app_title)
                viewModel.sendCommand(
                    NavigationCommand.ShareContent(
                        data,
                        chooserTitle
                    )
                )
            }
            SettingsItem.RateApp -> {
                // Reads the connectivity state once, at click time. When offline, a
                // NoInternetException is shown instead of opening the store.
                if (viewModel.networkStateManager.isConnected().value) {
                    // The package name is a fixed string that fills the placeholder of both links,
                    // and OpenUrl gets the market link plus a fallback variant.
                    val packageName = "chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot"
                    viewModel.sendCommand(
                        NavigationCommand.OpenUrl(
                            url = withArgs(
                                R.string.app_market_details_link,
                                packageName
                            ),
                            safeUrlVariant = withArgs(
                                R.string.app_google_play_link,
                                packageName
                            )
                        )
                    )
                } else {
                    viewModel.sendCommand(NavigationCommand.ShowErrorMessage(NoInternetException()))
                }
            }
            is SettingsItem.Reminders -> {
                viewModel.navigate(
                    R.id.action_settingsFragment_to_messageRemindersFragment
                )
            }
            SettingsItem.ContactSupport -> {
                // Android release, device model and app version name are passed in that order as
                // the format arguments of contact_us_url.
                val androidVersion: String = Build.VERSION.RELEASE
                val deviceModel: String = Build.MODEL
                val appVersion = BuildConfig.VERSION_NAME
                val url =
                    withArgs(
                        R.string.contact_us_url,
                        androidVersion,
                        deviceModel,
                        appVersion
                    )
                viewModel.openUrl(url)
            }
            SettingsItem.TermsOfUse -> {
                viewModel.openUrl(UiText.TextRes(R.string.terms_of_use_url))
            }
            SettingsItem.PrivacyPolicy -> {
                viewModel.openUrl(UiText.TextRes(R.string.privacy_policy_url))
            }
            SettingsItem.UpdatePremium -> {
                // When already subscribed, the tap is ignored entirely: no analytics event and no
                // navigation.
                val isPremium = viewModel.billingRepository.isSubscribed
                if (!isPremium) {
                    // The tap is tracked before navigating, tagged with the settings plate type,
                    // and the subscription screen receives SETTINGS as its source.
                    viewModel.trackerSubscriptionAnalyticEvents.trackPlateTap(BannerAnalytics.PlateType.SETTINGS)
                    viewModel.navigate(
                        R.id.action_global_to_snDynamicSubscriptionFragment,
                        SnDynamicSubscriptionFragment.ArgsBuilder.build(
                            SubscriptionSource.SETTINGS
                        )
                    )
                }
            }
            SettingsItem.AddTestHistoryRecords -> {
                // Test records are added in a separate coroutine, so the click returns before they
                // are stored.
                viewModel.viewModelScope.launch {
                    viewModel.addTestRecords()
                }
            }
            // Premium is never granted outside tests, so the debug option does nothing here.
            SettingsItem.SetTestFakePremium -> Unit
        }
    }
}
