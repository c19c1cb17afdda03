/*
 * Builds the chip-list view binding from a fragment's already created root view, for use by the
 * viewBinding delegate.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.prompts

import androidx.fragment.app.Fragment
import app.ui.binding.ChipListBinding

internal class BindingFactory : (Fragment) -> ChipListBinding {
    override fun invoke(fragment: Fragment) = fragment.run {
        ChipListBinding.bind(requireView())
    }
}
