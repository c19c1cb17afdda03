/*
 * Holds one social category row in the prompt list: a header with background, icon and title above
 * a nested list of prompts. Each holder owns its own PromptsAdapter, while the view pool it is
 * given can be shared with other nested lists. bind replaces the header and submits the category's
 * prompts, which the adapter diffs against the list it shows now.
 */
package prompts

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.prompt.ui.PromptListItem
import app.ui.binding.SocialPromptsBinding
import app.ui.helpers.bindText

class CategoryViewHolder(
    val binding: SocialPromptsBinding,
    onItemClick: (PromptListItem.PromptItem) -> Unit,
    onItemFavoriteClick: (PromptListItem.PromptItem) -> Unit,
    recycledViewPool: RecyclerView.RecycledViewPool,
    animate: Boolean
) : PromptListAdapter.BasePromptViewHolder(binding) {

    val promptsAdapter = PromptsAdapter(onItemClick, onItemFavoriteClick)

    init {
        with(binding.promptsList) {
            // A shared pool lets the nested lists reuse each other's prompt views instead of
            // inflating new ones.
            setRecycledViewPool(recycledViewPool)
            adapter = promptsAdapter
            // Animations are optional; when they are on, add, change, move and remove each run for
            // 80 ms.
            if (animate) {
                itemAnimator = DefaultItemAnimator().apply {
                    addDuration = 80
                    changeDuration = 80
                    moveDuration = 80
                    removeDuration = 80
                }
            }
        }
    }

    fun bind(item: PromptListItem.SocialItem) = with(binding) {
        backgroundImage.setImageResource(item.bgRes)
        iconImage.setImageResource(item.iconRes)
        titleText.bindText(item.name)

        promptsAdapter.submitList(item.prompts)
    }
}
