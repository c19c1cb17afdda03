/*
 * Turns a click on a prompt row into navigation from the favorites screen to the chat screen, and
 * passes the clicked prompt's id as the chat fragment's argument.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.favorites

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatFragment
import app.prompt.ui.PromptListItem
import app.favorites.ui.FavoritesViewModel

// Opens the chat for a prompt clicked in the favorites list
class PromptItemClickAdapter(
    private val viewModel: FavoritesViewModel,
) : (PromptListItem.PromptItem) -> Unit {
    override fun invoke(
        prompt: PromptListItem.PromptItem,
    ) {
        // Navigation is requested through the view model, so this adapter keeps no view or
        // fragment reference.
        viewModel.navigate(
            R.id.action_favoritesFragment_to_chatFragment,
            ChatFragment.newInstance(
                promptId = prompt.id,
            ),
        )
    }
}
