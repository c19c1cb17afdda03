/*
 * Robolectric UI tests that start MainActivity under the real app, navigate to the chat screen and
 * drive it through its views. They cover sending a message and waiting for the answer, guided
 * prompts, regenerate, copy, the refresh dialog, favourites, photo text recognition and the
 * paywall past the message limit. The StandIns servers start once per class, while each test gets
 * a new app and Koin that are torn down afterwards. An animator never finishes, so every wait
 * steps the main looper in small slices until its condition holds. A wait fails after 30 seconds
 * and reports the current list.
 */
package app.chat

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.StandIns
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import app.ui.binding.CropScreenBinding
import data.usecase.TestPhotos
import java.io.File
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.chat.state.ChatListItem
import app.chat.state.MessageSender
import app.chat.state.ResetChatResultKey
import app.fragment.toText
import app.repository.FavoritesRepository
import app.ui.ChatMessageAdapter
import app.ui.binding.ChatScreenBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.MainActivity
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.recognition.TextRecognitionFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.BuySubscriptionResult
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.SubscriptionSource
import datastore.UserChatMessagesLocalDataSource
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import sollebex.SolleBex

/** The chat screen opened in the app's nav graph from MainActivity, on ChatApp's Koin and the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatFragmentTest {
    private lateinit var activity: MainActivity
    private lateinit var fragment: ChatFragment
    private lateinit var screen: ChatScreenBinding
    /**
     * This is read anew on each access, so waits always see the list the adapter last received.
     */
    private val items get() = (screen.chatList.adapter as ChatMessageAdapter).currentList
    /**
     * Keeps only message rows and leaves out rows such as PromptHeader.
     */
    private val messages get() = items.filterIsInstance<ChatListItem.Message>()

    @After
    fun stop() {
        // Each test's app starts Koin again, so Koin must be stopped before the next test starts.
        stopKoin()
        SolleBex.instance = null // ChatApp sets it once per process; each test starts ChatApp again.
    }

    /** Runs the main looper in 50 ms steps (the typing dots animator repeats forever, so never `idle()` to the end). */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // The deadline uses wall-clock time because the loop itself moves the looper's simulated
        // clock.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what: $items" }
            // Advances the paused main looper by 50 ms and runs whatever falls due in that slice.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // A short real sleep lets work on other threads, such as network replies, move forward
            // between slices.
            Thread.sleep(5)
        }
    }

    /**
     * A null promptId opens a plain chat, and a number opens that guided prompt.
     */
    private fun open(promptId: Int? = null) {
        // Marks the active network as having internet, so the chat's connection check passes; the
        // wait at the end waits for the offline card to hide.
        val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, online)
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // One simulated second lets start-up navigation settle before the chat is pushed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.navController.navigate(R.id.chatFragment, ChatFragment.newInstance(promptId))
        waitFor("the chat screen") { activity.navController.currentDestination?.id == R.id.chatFragment }
        // The chat lives in the activity's nav host, and the shown screen is that host's primary
        // navigation fragment.
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
        // Navigation does not finish at once, so the test waits until the fragment exists and has
        // a view.
        waitFor("the fragment") { (host.childFragmentManager.primaryNavigationFragment as? ChatFragment)?.view != null }
        fragment = host.childFragmentManager.primaryNavigationFragment as ChatFragment
        // Binding the existing view gives typed access to the screen's widgets.
        screen = ChatScreenBinding.bind(fragment.requireView())
        waitFor("the network check") { !screen.notInternetConnectionCard.isVisible }
    }

    /**
     * Turns the message's text into a String, with the activity as context.
     */
    private fun text(item: ChatListItem.Message) = item.text.toText(activity).toString()
    /**
     * Counts only finished AI answers, so an answer still arriving is not counted.
     */
    private fun answers() = messages.filter { it.type == MessageSender.AI_ANSWER && it.isCompleted }

    private fun send(message: String) {
        screen.bottomPanel.messageInput.setText(message)
        // The send button is enabled only once the input holds text, so the test waits before
        // clicking.
        waitFor("the send button") { screen.bottomPanel.sendButton.isEnabled }
        screen.bottomPanel.sendButton.performClick()
    }

    private fun sendAndAwaitAnswer(message: String): ChatListItem.Message {
        // The count is taken before sending, so the wait below ends on a new answer and not on an
        // earlier one.
        val before = answers().size
        send(message)
        // A tap while the previous send is still finishing is ignored by the app: tap until the input is taken.
        waitFor("the input to be taken") { screen.bottomPanel.messageInput.text.isNullOrEmpty() || !screen.bottomPanel.sendButton.performClick() }
        waitFor("the answer") { answers().size > before }
        return answers().last()
    }

    /** The AI row of [item], scrolled into view. */
    private fun aiRow(item: ChatListItem): ChatMessageAdapter.AiMessageViewHolder {
        // A row off screen has no view holder. Scrolling to it and waiting lets the RecyclerView
        // bind it, and the cast below fails if the row is not an AI message.
        val position = items.indexOf(item)
        screen.chatList.scrollToPosition(position)
        waitFor("the row") { screen.chatList.findViewHolderForAdapterPosition(position) != null }
        return screen.chatList.findViewHolderForAdapterPosition(position) as ChatMessageAdapter.AiMessageViewHolder
    }

    /**
     * button is a DialogInterface constant, for example BUTTON_POSITIVE to confirm or
     * BUTTON_NEGATIVE to cancel.
     */
    private fun refreshAnswering(button: Int) {
        // The title bar's main action opens the refresh confirmation, a DialogFragment tagged
        // AlertMessageDialog.
        screen.titleBar.mainActionView!!.performClick()
        waitFor("the refresh dialog") { fragment.parentFragmentManager.findFragmentByTag("AlertMessageDialog") != null }
        val dialog = fragment.parentFragmentManager.findFragmentByTag("AlertMessageDialog") as DialogFragment
        (dialog.requireDialog() as AlertDialog).getButton(button).performClick()
        waitFor("the dialog to close") { fragment.parentFragmentManager.findFragmentByTag("AlertMessageDialog") == null }
    }

    @Test
    fun newChatSendsTheTypedMessageAndStreamsTheReplyIntoTheList() {
        open()
        waitFor("the intro") { messages.size == 1 }
        // A new chat starts with the intro message alone.
        assertEquals(activity.getString(R.string.chat_intro_message), text(messages.single()))

        // The question is sent with spaces around it, and the checks below expect the trimmed text
        // in both the answer and the user row.
        val answer = sendAndAwaitAnswer("  Is it raining in Paris?  ")
        assertTrue(text(answer), text(answer).startsWith("You asked: \"Is it raining in Paris?\""))
        // The list item and the row on screen must show the same text.
        assertEquals(text(answer), aiRow(answer).binding.message.text.toString())
        assertEquals(listOf("Is it raining in Paris?"), messages.filter { it.type == MessageSender.USER_MESSAGE }.map(::text))
        // The input is cleared after a send.
        assertEquals("", screen.bottomPanel.messageInput.text.toString())
        val counter = GlobalContext.get().get<UserChatMessagesLocalDataSource>()
        // The sent-message counter is stored in the background, so it is polled until it reaches
        // 1.
        waitFor("the sent counter") { runBlocking { counter.getSentMessagesCount() } == 1 }
    }

    @Test
    fun guidedPromptAsksItsQuestionsThenSendsTheFilledPromptAsOneMessage() {
        // Prompt 101 asks two questions before it sends anything, as the waits below expect.
        open(promptId = 101)
        waitFor("the first question") { messages.map(::text) == listOf("What topic should I explain?") }
        // A guided chat shows the prompt's header row.
        assertTrue(items.any { it is ChatListItem.PromptHeader })

        send("gravity")
        waitFor("the second question") { messages.any { text(it) == "Who is it for?" } }
        val answer = sendAndAwaitAnswer("children")
        // The two replies fill in the prompt's sentence, and the answer echoes that filled
        // sentence as one message.
        assertTrue(text(answer), text(answer).startsWith("You wrote: \"Explain gravity in simple words for children.\""))
    }

    @Test
    fun regenerateAsksForTheLastAnswerAgain() {
        open()
        val first = sendAndAwaitAnswer("Hello")
        // Regenerate on the answer posts the regenerate message and asks again, which gives a
        // second finished answer.
        aiRow(first).binding.optionRegenerateBtn.performClick()
        waitFor("the second answer") { answers().size == 2 }
        assertTrue(messages.any { text(it) == activity.getString(R.string.regenerate_message) })
    }

    @Test
    fun copyPutsTheMessageOnTheClipboard() {
        open()
        val answer = sendAndAwaitAnswer("Copy me")
        aiRow(answer).binding.optionCopyBtn.performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // The clipboard's first item must equal the answer's text exactly.
        assertEquals(text(answer), clipboard!!.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun refreshClearsAPromptChatOnConfirmAndKeepsItOnCancel() {
        open(promptId = 101)
        waitFor("the first question") { messages.size == 1 }
        send("gravity")
        // The first question, the user's reply and the second question make three messages.
        waitFor("the second question") { messages.size == 3 }

        refreshAnswering(DialogInterface.BUTTON_NEGATIVE)
        // Cancel changes nothing: after a simulated second, the same three messages remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(3, messages.size)

        refreshAnswering(DialogInterface.BUTTON_POSITIVE)
        // Confirm clears the chat, and the prompt starts over from its first question alone.
        waitFor("the chat to start again") { messages.map(::text) == listOf("What topic should I explain?") }
    }

    @Test
    fun favouriteToggleInAPromptChatStoresThePrompt() {
        open(promptId = 101)
        // The repository comes from the app's Koin, so the test reads what the screen stored.
        val favorites = GlobalContext.get().get<FavoritesRepository>()
        // In a prompt chat, the title bar's secondary action is the favourite toggle.
        val toggle = screen.titleBar.secondaryActionView!!
        waitFor("the first question") { messages.size == 1 }
        toggle.performClick()
        // Favourites are keyed by the prompt id as a string, here "101".
        waitFor("the favourite") { runBlocking { favorites.isFavorite("101").first() } }
        // The confirmation snackbar is the first child of favoriteSnackbarView.
        waitFor("the snackbar") { screen.favoriteSnackbarView.getChildAt(0).isVisible }

        toggle.performClick()
        // A second tap removes the favourite again.
        waitFor("the removal") { !runBlocking { favorites.isFavorite("101").first() } }
    }

    @Test
    fun backOnTheRefreshDialogCancelsItOnce() {
        open(promptId = 101)
        waitFor("the first question") { messages.size == 1 }
        // Collects every status the dialog reports under ResetChatResultKey, to check that exactly
        // one is sent.
        val results = mutableListOf<String?>()
        fragment.parentFragmentManager.setFragmentResultListener(ResetChatResultKey.requestKey, fragment) { _, bundle -> results += bundle.getString("key_status") }
        screen.titleBar.mainActionView!!.performClick()
        waitFor("the refresh dialog") { fragment.parentFragmentManager.findFragmentByTag("AlertMessageDialog") != null }
        val dialog = (fragment.parentFragmentManager.findFragmentByTag("AlertMessageDialog") as DialogFragment).requireDialog()
        // A back press is a key down followed by a key up, and the dialog must cancel once, not
        // once for each event.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) dialog.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        waitFor("the dialog to close") { fragment.parentFragmentManager.findFragmentByTag("AlertMessageDialog") == null }
        // Exactly one result_cancel is expected, neither missing nor sent twice.
        assertEquals(listOf("result_cancel"), results)
    }

    @Test
    fun photoFromTheGalleryIsRecognisedIntoTheChatInput() {
        open()
        // The second photo is square and samples to exactly the 1280 px limit.
        for ((width, height) in listOf(720 to 240, 2560 to 2560)) {
            // The input is cleared on each round, so the check at the end sees only this photo's
            // text.
            screen.bottomPanel.messageInput.setText("")
            // The action button opens the photo source bottom sheet.
            screen.bottomPanel.actionButton.performClick()
            waitFor("the photo sheet") { activity.navController.currentDestination?.id == R.id.photoSourceOptionsBottomSheetDialogFragment }
            // The sheet is read anew on each call because it is added later, as the first
            // DialogFragment next to the chat.
            val sheet = { fragment.parentFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.view }
            waitFor("the sheet's view") { sheet() != null }
            sheet()!!.findViewById<View>(R.id.gallery_option)!!.performClick()
            // Writes a JPEG of the given size that carries the text HELLO 123, which recognition
            // must read back.
            val photo = TestPhotos.jpegFile("HELLO 123", File(activity.cacheDir, "picked.jpg"), width, height)
            // Answers the gallery intent the sheet started with this file's URI, the way a picker
            // would.
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

            val recognition = { fragment.parentFragmentManager.primaryNavigationFragment as? TextRecognitionFragment }
            waitFor("text recognition") { recognition()?.view != null }
            val crop = CropScreenBinding.bind(recognition()!!.requireView())
            // The button is enabled and an area is preselected only once recognition has found
            // text.
            waitFor("the detected text area") { crop.button.isEnabled && !crop.cropImage.selectedArea.isEmpty }
            crop.button.performClick()
            waitFor("the chat again") { activity.navController.currentDestination?.id == R.id.chatFragment && fragment.view != null }
            // The chat's view can be recreated after it comes back, so it is bound again.
            screen = ChatScreenBinding.bind(fragment.requireView())
            waitFor("the text in the input") { screen.bottomPanel.messageInput.text.toString().contains("HELLO 123") }
        }
    }

    @Test
    fun pastTheLimitThePaywallOpensAndItsCloseGoesBackToTheChatWithANotBoughtResult() {
        open()
        // Three sends are recorded first, so the next send goes past the message limit.
        runBlocking { GlobalContext.get().get<UserChatMessagesLocalDataSource>().run { repeat(3) { incrementSentMessages() } } }
        send("One more")
        waitFor("the paywall") { activity.navController.currentDestination?.id == R.id.dynamicSubscriptionFragment }
        // Back on the paywall closes it without a purchase.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the chat again") { activity.navController.currentDestination?.id == R.id.chatFragment && fragment.view != null }
        var result: BuySubscriptionResult? = null
        // A result set while no listener is registered is kept, and the listener gets it as soon
        // as it is registered on a started fragment, so registering after the return still works.
        fragment.parentFragmentManager.setFragmentResultListener("BuySubscriptionResult", fragment) { _, bundle ->
            result = BundleCompat.getParcelable(bundle.getBundle("key_data_bundle")!!, "key_data_bundle", BuySubscriptionResult::class.java)
        }
        // The paywall must report the chat-limit source and no purchase.
        assertEquals(BuySubscriptionResult(SubscriptionSource.CHAT_MESSAGES_LIMIT, isSubscriptionPurchased = false), result)
    }

    /**
     * The StandIns servers run once for the whole class, while the app and Koin start again for
     * each test.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() = StandIns.start()

        @JvmStatic
        @AfterClass
        fun stopStandIns() = StandIns.stop()
    }
}
