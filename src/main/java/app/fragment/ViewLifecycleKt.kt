package app.fragment

import androidx.fragment.app.Fragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.ext.ViewLifecycleAware

/**
 * The factory is not called here; it is handed with this fragment to ViewLifecycleAware.
 */
fun Fragment.viewLifecycleAware(factory: () -> Any) = ViewLifecycleAware(this, factory)
