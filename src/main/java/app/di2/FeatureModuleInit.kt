/*
 * Registers chat feature bindings in a Koin module. The interactors and the photo text recognizer
 * are singletons, and the test history use case is created fresh on every request.
 */
package app.di2

import chathistory.AddTestChatHistoryRecordsUseCase
import chathistory.RecognizeTextOnPhotoUseCase
import app.chat.interactor.ChatHistoryInteractor
import app.chat.interactor.ChatLimitsInteractor
import app.chat.interactor.RateUsInteractor
import org.koin.core.module.Module
import data.usecase.RecognizeTextOnPhotoUseCaseImpl

object FeatureModuleInit : (Module) -> Unit {
    override fun invoke(module: Module) {
        // A new ChatLimitsInteractorDefinition instance is created here and passed as the
        // definition function.
        module.single<ChatLimitsInteractor>(definition = ChatLimitsInteractorDefinition())

        module.single<RateUsInteractor> {
            RateUsInteractor(
                get(),
                get()
            )
        }

        // All four arguments are resolved by type when the singleton is first requested.
        module.single<ChatHistoryInteractor> {
            ChatHistoryInteractor(
                get(),
                get(),
                get(),
                get()
            )
        }

        module.single<RecognizeTextOnPhotoUseCase> {
            RecognizeTextOnPhotoUseCaseImpl()
        }
        // A factory returns a new instance on every request, unlike the singles above.
        module.factory<AddTestChatHistoryRecordsUseCase>(definition = AddTestChatHistoryRecordsUseCaseDefinition)
    }
}
