/*
 * Shows one prompt card with an icon, title, description and favorite checkbox. The click
 * listeners are attached once, when the holder is built, and read itemModel at tap time, so they
 * always report the item bound most recently. A bind with payloads refreshes only the checkbox.
 */
package prompts

import app.prompt.ui.PromptListItem
import app.textrecognition.TextRecognitionClickListener
import app.ui.binding.PromptItemBinding
import app.ui.helpers.bindText
import kotlin.properties.Delegates

class PromptViewHolder(
    val binding: PromptItemBinding,
    onItemClick: (PromptListItem.PromptItem) -> Unit,
    onItemFavoriteClick: (PromptListItem.PromptItem) -> Unit
) : PromptListAdapter.BasePromptViewHolder(binding) {
    /**
     * Delegates.notNull throws if this is read before the first bind.
     */
    var itemModel by Delegates.notNull<PromptListItem.PromptItem>()

    init {
        binding.card.setOnClickListener(
            TextRecognitionClickListener(1, onItemClick, this)
        )
        binding.favoritesCheckBox.setOnClickListener(
            FavoriteClickListener(onItemFavoriteClick, this)
        )
    }

    fun bind(item: PromptListItem.PromptItem, payloads: List<Any>) {
        itemModel = item
        binding.favoritesCheckBox.isChecked = item.isFavorite

        // An empty payload list means a full bind: the checkbox drawable is snapped to its state
        // so a recycled view does not animate from the previous item.
        if (payloads.isEmpty()) {
            binding.favoritesCheckBox.jumpDrawablesToCurrentState()
            binding.iconText.text = item.icon
            binding.titleText.bindText(item.title)
            binding.descriptionText.bindText(item.description)
        }
    }
}
