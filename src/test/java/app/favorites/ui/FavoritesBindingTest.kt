package app.favorites.ui

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import app.ui.binding.FavoritesBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FavoritesBindingTest {
    @Test
    fun favouritesLayoutBinds() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App)
        val binding = FavoritesBinding.bind(LayoutInflater.from(context).inflate(R.layout.fragment_favorites, null))
        assertNotNull(binding.titleBar)
        assertNotNull(binding.recyclerView)
        assertNotNull(binding.snackbar)
        assertNotNull(binding.group)
    }
}
