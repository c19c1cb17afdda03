/*
 * Tests TextRecognitionViewModel with the real recognition use case on bitmaps made by TestPhotos.
 * Results come back through viewModelScope on the main looper, so awaitMain alternates idling that
 * looper with short sleeps until a condition holds, failing after 60 seconds. Each test recognises
 * a photo, clicks recognise with the selected area, and checks the navigation command that
 * follows.
 */
package textrecognition

import android.net.Uri
import android.os.Looper
import app.navigation.NavigationCommand
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatArgs
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.recognition.TextRecognitionArgs
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.recognition.TextRecognitionViewModel
import data.usecase.RecognizeTextOnPhotoUseCaseImpl
import data.usecase.TestPhotos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TextRecognitionViewModelTest {

    /**
     * openChatOnSuccess is passed into the navigation args; both tests use true.
     */
    private fun viewModel(openChatOnSuccess: Boolean) = TextRecognitionViewModel(
        TextRecognitionArgs(Uri.parse("content://test/photo.jpg"), openChatOnSuccess),
        RecognizeTextOnPhotoUseCaseImpl(),
    )

    /** Runs the main looper (viewModelScope's dispatcher) until [done] holds. */
    private fun awaitMain(done: () -> Boolean) {
        // The sleep lets recognition threads make progress between looper runs; without it the
        // loop would spin.
        val until = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun recognisedPhoto(openChatOnSuccess: Boolean, text: String?): TextRecognitionViewModel =
        viewModel(openChatOnSuccess).apply {
            runRecognition(TestPhotos.bitmap(text))
            // Waits until loading has ended and either an error was set or a non-empty area was
            // selected, which covers both the text and no-text outcomes.
            awaitMain { state.value.run { !isLoading && (hasError || !selectedArea.isEmpty) } }
        }

    @Test
    fun fromMainANewChatOpensWithTheText() {
        val vm = recognisedPhoto(openChatOnSuccess = true, text = "HELLO 123")

        vm.onRecognizeClick(vm.state.value.selectedArea)
        awaitMain { vm.commands.value != null }

        val command = vm.commands.value as NavigationCommand.To
        assertEquals(R.id.action_textRecognitionFragment_to_chatFragment, command.action)
        @Suppress("DEPRECATION")
        val chatArgs = command.args!!.get("CHAT_ARGS") as ChatArgs
        // The message includes the chat input, so a failed match shows what was recognised.
        assertTrue("${chatArgs.inputText}", chatArgs.inputText!!.contains("HELLO 123"))
    }

    @Test
    fun noTextShowsTheErrorAndRetakesThePhoto() {
        // With no text drawn, recognition is expected to end with an error and an empty area;
        // clicking recognise with that empty area leads to the photo source options sheet.
        val vm = recognisedPhoto(openChatOnSuccess = true, text = null)
        assertTrue(vm.state.value.hasError)
        assertTrue(vm.state.value.selectedArea.isEmpty)

        vm.onRecognizeClick(vm.state.value.selectedArea)
        awaitMain { vm.commands.value != null }

        val command = vm.commands.value as NavigationCommand.To
        assertEquals(R.id.action_textRecognitionFragment_to_photoSourceOptionsBottomSheetDialogFragment, command.action)
    }
}
