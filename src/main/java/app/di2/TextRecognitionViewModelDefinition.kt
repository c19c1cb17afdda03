/*
 * Builds TextRecognitionViewModel for Koin from a caller-supplied first argument plus one
 * dependency resolved by type.
 */
package app.di2

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.recognition.TextRecognitionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TextRecognitionViewModelDefinition : (Scope, ParametersHolder) -> TextRecognitionViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TextRecognitionViewModel {
        return TextRecognitionViewModel(
            parameters.component1(),
            scope.get()
        )
    }
}
