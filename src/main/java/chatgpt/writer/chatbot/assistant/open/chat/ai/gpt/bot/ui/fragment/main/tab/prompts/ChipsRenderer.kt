/*
 * Renders section states as chips in the group. It reuses the chip already at each position,
 * inflates a new one only when the list is longer than the group, and then updates each chip's
 * text and checked state.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.prompts

import com.google.android.material.chip.Chip
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import app.ui.helpers.bindText
import app.ui.helpers.layoutInflater
import app.prompt.ui.PromptSectionsStateUi
import kotlinx.coroutines.flow.FlowCollector

internal class ChipsRenderer(private val fragment: PromptsTabFragment) : FlowCollector<PromptSectionsStateUi> {
    override suspend fun emit(value: PromptSectionsStateUi) {
        val binding = fragment.binding
        val sections = value.sections
        val inflater = binding.root.layoutInflater
        sections.forEachIndexed { index, item ->
            val chip = if (binding.chipGroup.childCount == 0 || index == binding.chipGroup.childCount) {
                inflater.inflate(R.layout.item_prompts_section, binding.chipGroup, false).also {
                    binding.chipGroup.addView(it)
                }
            } else {
                binding.chipGroup.getChildAt(index)
            } as Chip

            chip.bindText(item.text)
            chip.isChecked = item.isChecked
        }
    }
}
