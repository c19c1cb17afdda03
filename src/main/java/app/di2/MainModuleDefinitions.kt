package app.di2

import app.audio.AudioRecognitionViewModel
import app.chat.ChatFavoriteStateViewModel
import app.chat.ChatViewModel
import app.favorites.ui.FavoritesViewModel
import app.history.HistoryTabViewModel
import app.main.MainViewModel
import app.onboarding.OnboardingViewModel
import app.reminder2.SetMessageReminderViewModel
import app.reminders.MessageRemindersViewModel
import app.settings.SettingsViewModel
import app.splash.SplashViewModel
import app.subscription.sn.SnDynamicSubscriptionViewModel
import navigation.MainActivityViewModel
import ui.prompts.PromptsTabViewModel
import subscription.viewmodel.DynamicSubscriptionViewModel
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.recognition.TextRecognitionViewModel
import kotlin.Unit
import org.koin.core.module.Module

object MainModuleDefinitions : (Module) -> Unit {
    /**
     * Definitions are keyed by type and resolved only when requested, so line order does not
     * change what a factory receives.
     */
    override fun invoke(module: Module) {

        // Every view model here is a factory, so each lookup builds a new instance and nothing is
        // cached.
        module.factory<MainActivityViewModel>(definition = MainActivityViewModelFactory())
        module.factory<SplashViewModel>(definition = SplashViewModelFactory())
        module.factory<OnboardingViewModel>(definition = OnboardingViewModelFactory())
        // Object definitions are passed as is; class-based ones are instantiated once, when this
        // module is built.
        module.factory<SnDynamicSubscriptionViewModel>(definition = SnDynamicSubscriptionViewModelFactory)
        module.factory<DynamicSubscriptionViewModel>(definition = DynamicSubscriptionViewModelFactory)
        module.factory<MainViewModel>(definition = MainViewModelFactory())
        module.factory<PromptsTabViewModel>(definition = PromptsTabViewModelFactory())
        module.factory<HistoryTabViewModel>(definition = HistoryTabViewModelFactory())
        module.factory<FavoritesViewModel>(definition = FavoritesViewModelFactory())
        module.factory<ChatViewModel>(definition = ChatViewModelFactory)
        module.factory<ChatFavoriteStateViewModel>(definition = ChatFavoriteStateViewModelFactory)
        module.factory<TextRecognitionViewModel>(definition = TextRecognitionViewModelFactory)
        module.factory<SetMessageReminderViewModel>(definition = SetMessageReminderViewModelFactory)
        // Second definition for the same type
        module.factory<OnboardingViewModel>(definition = OnboardingViewModelAltFactory())
        module.factory<MessageRemindersViewModel>(definition = MessageRemindersViewModelFactory())
        module.factory<AudioRecognitionViewModel>(definition = AudioRecognitionViewModelFactory())
        module.factory<SettingsViewModel>(definition = SettingsViewModelFactory)
    }
}
