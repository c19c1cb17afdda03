package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.prompts

import com.google.android.material.chip.Chip
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import helpers.bindText
import helpers.layoutInflater
import app.prompt.ui.PromptSectionsStateUi
import kotlinx.coroutines.flow.FlowCollector

internal class ChipsRenderer(private val fragment: PromptsTabFragment) : FlowCollector<PromptSectionsStateUi> {
    override suspend fun emit(value: PromptSectionsStateUi) {
        val binding = fragment.binding
        val sections = value.sections
        val inflater = binding.root.layoutInflater
        sections.forEachIndexed { index, item ->
            val chip = if (binding.promptsSectionsChipGroup.childCount == 0 || index == binding.promptsSectionsChipGroup.childCount) {
                inflater.inflate(R.layout.item_prompts_section, binding.promptsSectionsChipGroup, false).also {
                    binding.promptsSectionsChipGroup.addView(it)
                }
            } else {
                binding.promptsSectionsChipGroup.getChildAt(index)
            } as Chip

            chip.bindText(item.text)
            chip.isChecked = item.isChecked
        }
    }
}
