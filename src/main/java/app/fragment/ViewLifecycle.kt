package app.fragment

import androidx.fragment.app.Fragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.ext.viewLifecycleAware as viewLifecycleAwareProperty

/**
 * The factory is not called here; it is handed with this fragment to the view-lifecycle property.
 */
fun Fragment.viewLifecycleAware(factory: () -> Any) = viewLifecycleAwareProperty(factory)
