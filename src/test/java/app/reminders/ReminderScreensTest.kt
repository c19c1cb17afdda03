/*
 * Runs SetMessageReminderBottomSheetDialogFragment and MessageRemindersFragment in a themed
 * FragmentActivity on a fresh in-memory Room database, with real chat and reminder repositories
 * over it. Each test starts Koin with only the view-model factories its screens resolve, and
 * tearDown stops Koin and closes the database. aiAnswerInNewChat seeds a question and its answer,
 * idle runs pending main-looper work, and waitFor polls until a screen has caught up. Two tests
 * grant POST_NOTIFICATIONS up front; the third leaves it out and walks through the denial and
 * rationale dialogs.
 */
package app.reminders

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.Settings
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.activity.DeviceTimeProvider
import app.analytics.ChatAnalyticEvents
import app.chat.data.ChatMessagesRemoteDataSource
import app.chat.flow.ChatLocalDataSourceImpl
import app.datastore.ChatHistoryLocalDataSource
import app.db.binding.ReminderAlarmScheduler
import app.model.ChatMessage
import app.model.ItemType
import app.reminder2.SetMessageReminderViewModel
import app.reminders2.RemindersLocalDataSourceImpl
import app.repository.ChatHistoryRepositoryImpl
import app.repository.ChatRepositoryImpl
import app.repository.PromptChatRepository
import app.repository.ReminderRepository
import app.repository.RemindersRepository
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.SetMessageReminderBottomSheetDialogFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.SetReminderArgs
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.reminders.MessageRemindersFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The set-reminder sheet and the reminders list, each on screen in a plain FragmentActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReminderScreensTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, ChatDatabase::class.java).allowMainThreadQueries().build()
    private val reminders: RemindersRepository = ReminderRepository(RemindersLocalDataSourceImpl(db), ReminderAlarmScheduler(context))
    /**
     * Every send succeeds with an empty flow, so no text arrives from outside.
     */
    private val chats = ChatRepositoryImpl(ChatLocalDataSourceImpl(db), object : ChatMessagesRemoteDataSource {
        override suspend fun sendMessages(messages: List<ChatMessage>): Result<Flow<String>> = Result.success(flowOf())
    })
    /**
     * Answers getAllMessagesFlow with a flow of one empty list, and any other member with null.
     */
    private val prompts = fake<PromptChatRepository> { name -> if (name == "getAllMessagesFlow") flowOf(emptyList<Any>()) else null }

    @After
    fun tearDown() {
        stopKoin()
        db.close()
    }

    @Test
    fun sheetSetsAReminderIn30MinutesAndCloses() {
        startKoin {
            modules(module {
                // The sheet's view model takes its first argument from the parameters it is
                // resolved with; the rest are the shared repository and fresh helpers.
                factory { params -> SetMessageReminderViewModel(params.get(), reminders, DeviceTimeProvider(), fake<ChatAnalyticEvents>()) }
            })
        }
        // Granted up front, so setting a reminder needs no permission dialog.
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val chat = runBlocking { aiAnswerInNewChat("Answer") }
        val activity = startActivity()
        // The sheet is hosted by a NavHostFragment with a graph built in code: destination 1 is a
        // plain Fragment as the start, and destination 2 is the sheet as a dialog, so the sheet
        // can close back to 1.
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val nav = host.navController
        val navigators = nav.navigatorProvider
        nav.graph = NavGraph(navigators.getNavigator(NavGraphNavigator::class.java)).apply {
            addDestination(FragmentNavigator.Destination(navigators.getNavigator(FragmentNavigator::class.java)).apply {
                id = 1
                setClassName(Fragment::class.java.name)
            })
            addDestination(DialogFragmentNavigator.Destination(navigators.getNavigator(DialogFragmentNavigator::class.java)).apply {
                id = 2
                setClassName(SetMessageReminderBottomSheetDialogFragment::class.java.name)
            })
            setStartDestination(1)
        }
        // The sheet reads its SetReminderArgs under SET_REMINDER_ARGS.
        nav.navigate(2, bundleOf("SET_REMINDER_ARGS" to SetReminderArgs(chat.messageId, null, chat.chatHistoryId)))
        idle()
        // The sheet is found among the host's child fragments, where the dialog navigator adds it.
        val sheet = host.childFragmentManager.fragments.filterIsInstance<SetMessageReminderBottomSheetDialogFragment>().single()
        val setButton = sheet.requireView().requireViewById<View>(R.id.button3)
        // The Set button stays disabled until a time option is chosen.
        assertTrue(!setButton.isEnabled)

        // check2 is the option this test expects to store a time about 30 minutes ahead.
        sheet.requireView().requireViewById<View>(R.id.check2).performClick()
        waitFor { setButton.isEnabled }
        setButton.performClick()

        // Waits for the stored reminder and for navigation back to the start destination.
        waitFor { runBlocking { reminders.getAllReminders().first() }.isNotEmpty() && nav.currentDestination?.id == 1 }
        val stored = runBlocking { reminders.getAllReminders().first() }.single()
        assertEquals(chat.messageId, stored.messageId)
        // The range of 28 to 30 minutes allows for time that passed between setting and checking.
        assertTrue(stored.remindTime - System.currentTimeMillis() in 28 * 60_000L..30 * 60_000L)
        // The sheet leaves the fragment manager once it has closed.
        waitFor { host.childFragmentManager.fragments.none { it is SetMessageReminderBottomSheetDialogFragment } }
    }

    @Test
    fun remindersListShowsAStoredReminder() {
        startKoin {
            modules(module {
                factory { MessageRemindersViewModel(prompts, chats, reminders, DeviceTimeProvider()) }
            })
        }
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val chat = runBlocking { aiAnswerInNewChat("Remember this answer") }
        // A reminder a minute ahead, for the chat's single answer.
        runBlocking { reminders.createReminder(chat.messageId, null, chat.chatHistoryId, System.currentTimeMillis() + 60_000) }
        val activity = startActivity()
        val fragment = MessageRemindersFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().requireViewById<RecyclerView>(R.id.recycler_view)
        waitFor {
            // Measured and laid out by hand at 1080 by 1920 on each poll, so the list has bounds
            // in which to bind its rows.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.childCount == 1
        }
        val row = list.getChildAt(0)
        // The title is the chat's question and the subtitle is the reminded answer.
        assertEquals("Question", row.requireViewById<TextView>(R.id.title_text).text.toString())
        assertEquals("Remember this answer", row.requireViewById<TextView>(R.id.subtitle_text).text.toString())
        assertEquals(View.GONE, row.requireViewById<View>(R.id.secondary_text).visibility)
        assertEquals(View.GONE, fragment.requireView().requireViewById<View>(R.id.empty_text).visibility)
    }

    @Test
    fun withoutNotificationPermissionTheDialogsOpenTheAppSettingsOrAskForIt() {
        startKoin {
            modules(module {
                factory { params -> SetMessageReminderViewModel(params.get(), reminders, DeviceTimeProvider(), fake<ChatAnalyticEvents>()) }
                factory { MessageRemindersViewModel(prompts, chats, reminders, DeviceTimeProvider()) }
            })
        }
        val activity = startActivity()
        val manager = activity.supportFragmentManager
        // Clicks the positive button of the dialog shown under the AlertMessageDialog tag, then
        // idles so its action runs.
        fun allow() = ((manager.findFragmentByTag("AlertMessageDialog") as DialogFragment).dialog as AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { idle() }
        // The reminders list asks at once; refused, its settings dialog opens the app's details settings.
        manager.beginTransaction().add(android.R.id.content, MessageRemindersFragment()).commitNow()
        val request = shadowOf(activity).lastRequestedPermission
        // The refusal is handed straight to the activity with the request's own code and
        // permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        allow()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent points at this package's details page.
        assertEquals("package:" + context.packageName, settings.dataString)

        // Set on the sheet once refused: the rationale dialog, whose Allow asks again.
        shadowOf(context.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        // No chat is seeded in this test, so ids 1 and 1 serve only to reach the permission step.
        val sheet = SetMessageReminderBottomSheetDialogFragment().apply { arguments = bundleOf("SET_REMINDER_ARGS" to SetReminderArgs(1, null, 1)) }
        sheet.showNow(manager, null)
        sheet.requireView().requireViewById<View>(R.id.check2).performClick()
        val set = sheet.requireView().requireViewById<View>(R.id.button3)
        waitFor { set.isEnabled }
        set.performClick()
        idle()
        allow()
        val again = shadowOf(activity).lastRequestedPermission
        // A new request object shows the permission was asked for again, rather than the first
        // request being read back.
        assertTrue(again !== request)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), again.requestedPermissions.toList())
    }

    private fun startActivity(): FragmentActivity {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup so the screens' views inflate with it.
        controller.get().setTheme(R.style.Theme_App)
        return controller.setup().get()
    }

    /** A user question and its AI answer in a new chat; returns the answer. */
    private suspend fun aiAnswerInNewChat(answer: String): ChatMessage {
        // A fresh history repository over the same database gives the chat its id.
        val history = ChatHistoryRepositoryImpl(ChatHistoryLocalDataSource(db)).createNewChatHistory(null)
        chats.addUserMessage("Question", history.chatHistoryId)
        val message = chats.createEmptyResponseMessage(history.chatHistoryId)
        chats.updateMessageStream(flowOf(answer), message)
        // Exactly one answer is expected in the new chat.
        return chats.observeMessages(history.chatHistoryId).first().single { it.type == ItemType.AI_ANSWER }
    }

    /**
     * Runs everything queued on the main looper now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
