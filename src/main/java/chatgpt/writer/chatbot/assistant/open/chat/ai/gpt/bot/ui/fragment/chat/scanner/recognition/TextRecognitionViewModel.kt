package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.recognition

import ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import state.IdleState
import chathistory.RecognizeTextOnPhotoUseCase

class TextRecognitionViewModel(
    private val args: TextRecognitionArgs,
    private val recognizeTextOnPhotoUseCase: RecognizeTextOnPhotoUseCase,
) : BaseViewModel() {

    /**
     * Starts as IdleState(0). It is private, so only this class can change it; observers get the
     * read-only state below.
     */
    private val mutableState: MutableStateFlow<IdleState> = MutableStateFlow(
        IdleState(0)
    )

    val state: StateFlow<IdleState> = mutableState.asStateFlow()
}
