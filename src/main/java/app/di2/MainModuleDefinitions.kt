/*
 * Registers the app's screen view models in a Koin module: it first includes the separately
 * defined view-model modules, then adds factory definitions for the remaining ones. Each
 * registration here is a factory, so every lookup builds a fresh view model rather than sharing
 * one. Apart from the splash screen, construction is delegated to definition objects that resolve
 * their dependencies from the scope. The included modules and these definitions together make up
 * the main module.
 */
package app.di2

import app.chat.ChatFavoriteStateViewModel
import app.chat.ChatViewModel
import app.favorites.ui.FavoritesViewModel
import app.history.HistoryTabViewModel
import app.main.MainViewModel
import app.onboarding.OnboardingViewModel
import app.reminder2.SetMessageReminderViewModel
import app.settings.SettingsViewModel
import splash.SplashViewModel
import ui.prompts.PromptsTabViewModel
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.recognition.TextRecognitionViewModel
import kotlin.Unit
import org.koin.core.module.Module

internal object MainModuleDefinitions : (Module) -> Unit {
    override fun invoke(module: Module) {
        // The view models with constructor arguments or saved state come from their own modules.
        module.includes(
            mainActivityViewModelModule,
            dynamicSubscriptionModule,
            subscriptionViewModelModule,
            messageRemindersViewModelModule,
            onboardingViewModelModule,
            snDynamicSubscriptionModule,
        )

        // SplashViewModel takes no dependencies, so it is built inline instead of through a
        // definition object.
        module.factory<SplashViewModel> { SplashViewModel() }
        module.factory<OnboardingViewModel>(definition = OnboardingViewModelDefinition)
        module.factory<PromptsTabViewModel>(definition = PromptsTabViewModelDefinition)
        module.factory<FavoritesViewModel>(definition = FavoritesViewModelDefinition)
        module.factory<ChatViewModel>(definition = ChatViewModelDefinition)
        module.factory<TextRecognitionViewModel>(definition = TextRecognitionViewModelDefinition)
        // The definition name differs from the registered type; the type argument decides what
        // callers request.
        module.factory<SetMessageReminderViewModel>(definition = SetReminderViewModelDefinition)
        module.factory<ChatFavoriteStateViewModel>(definition = ChatFavoriteStateViewModelDefinition)
        module.factory<SettingsViewModel>(definition = SettingsViewModelDefinition)
        module.factory<MainViewModel>(definition = MainViewModelDefinition)
        module.factory<HistoryTabViewModel>(definition = HistoryTabViewModelDefinition)
    }
}
