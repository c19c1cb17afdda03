/*
 * Base class for tests that start MainActivity as a later launch of the app. First-launch state is
 * reset and onboarding marked shown through Koin-provided preferences, then the activity is built
 * and set up. StandIns start once before the class and stop after it. After each test Koin is
 * stopped, SolleBex.instance cleared and Timber trees removed, so the next start doesn't find them
 * set.
 */
package ui.prompts

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.StandIns
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.domain.OnboardingPreferences
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import sollebex.SolleBex
import timber.log.Timber

/** A later launch of the app from its own start (stand-in servers, ChatApp, MainActivity): it lands on main. */
abstract class MainScreenTest {
    lateinit var activity: MainActivity

    @After
    fun stop() {
        stopKoin()
        SolleBex.instance = null
        Timber.uprootAll()
    }

    fun startOnMain() {
        // Runs before the activity exists, so Koin must already be running here.
        runBlocking { koin<OnboardingPreferences>().run { resetFirstLaunch(); setOnboardingShown() } }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /**
     * Lists fragments depth-first: each fragment, then everything under its child manager.
     */
    fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /**
     * single() throws if there is no matching fragment or more than one.
     */
    inline fun <reified F : Fragment> fragment(): F = activity.supportFragmentManager.all().filterIsInstance<F>().single()

    /** Runs the main looper (on its own clock) until [done] holds; Room works on its own threads. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        // An exception thrown by the condition counts as not yet met, such as a view that isn't
        // laid out.
        while (!runCatching(done).getOrDefault(false)) {
            check(System.currentTimeMillis() < end) { "condition not met in 15 s" }
            // idleFor moves the looper's clock 50 ms forward, so delayed posts also run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() = StandIns.start()

        @JvmStatic
        @AfterClass
        fun stopStandIns() = StandIns.stop()
    }
}
