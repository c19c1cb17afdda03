/*
 * Lists prompt items as checkable cards inside a nested list and diffs each submitted list by id
 * and then by contents. onCreateViewHolder inflates the card layout by hand, requires the
 * favorites and name views, and wraps them in a binding. The holder sends card clicks to
 * onItemClick and checkbox clicks to onItemFavoriteClick. Both bind overloads go through
 * bindPrompt, which sets the model and favorite state, and sets the text only on a full bind.
 */
package prompts

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.prompt.ui.PromptListItem
import app.ui.binding.CheckableCardBinding
import app.ui.helpers.bindText
import app.ui.history.ItemClickListener
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import app.ui.helpers.layoutInflater
import kotlin.properties.Delegates

class PromptsAdapter(
    val onItemClick: (PromptListItem.PromptItem) -> Unit,
    val onItemFavoriteClick: (PromptListItem.PromptItem) -> Unit
) : ListAdapter<PromptListItem.PromptItem, RecyclerView.ViewHolder>(PromptDiffCallback()) {

    /**
     * The click listeners are created once here and read itemModel when a tap comes, so they
     * report whichever prompt was bound last.
     */
    class ItemViewHolder(
        val binding: CheckableCardBinding,
        onItemClick: (PromptListItem.PromptItem) -> Unit,
        onItemFavoriteClick: (PromptListItem.PromptItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.rootCard) {
        var itemModel by Delegates.notNull<PromptListItem.PromptItem>()

        init {
            // The unchecked cast lets the prompt callback be passed where an (Any) -> Unit is
            // expected.
            binding.rootCard.setOnClickListener(
                ItemClickListener(onItemClick as (Any) -> Unit, this, 1)
            )
            // Type 0 makes ClickDispatchListener play haptic feedback and read itemModel from this
            // holder as an ItemViewHolder.
            val favoriteListener = ClickDispatchListener(
                { onItemFavoriteClick(it as PromptListItem.PromptItem) },
                this,
                0
            )
            binding.checkBox.setOnClickListener(favoriteListener)
        }
    }

    class PromptDiffCallback : DiffUtil.ItemCallback<PromptListItem.PromptItem>() {
        override fun areItemsTheSame(oldItem: PromptListItem.PromptItem, newItem: PromptListItem.PromptItem): Boolean {
            // Equal ids mean the same prompt, so a toggled favorite flag counts as a content
            // change and not as a remove plus an insert.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: PromptListItem.PromptItem, newItem: PromptListItem.PromptItem): Boolean {
            // Uses equals, so any difference it detects causes a rebind of that row.
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = parent.layoutInflater

        val root = inflater.inflate(R.layout.item_prompt_social_item, parent, false)

        // If the layout lacks this view, creation fails at once and the message names the missing
        // resource.
        val favoritesBtn = root.findViewById<MaterialCheckBox>(R.id.favoritesBtn)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.favoritesBtn))

        val name = root.findViewById<TextView>(R.id.name)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.name))

        // The root is cast to MaterialCardView, so the layout's top element must be one.
        val binding = CheckableCardBinding(root as MaterialCardView, favoritesBtn, name)
        return ItemViewHolder(binding, onItemClick, onItemFavoriteClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The overload without payloads is treated as a full bind.
        bindPrompt(holder as ItemViewHolder, position, emptyList())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        bindPrompt(holder as ItemViewHolder, position, payloads)
    }

    fun bindPrompt(holder: ItemViewHolder, position: Int, payloads: List<Any>) {
        val item = getItem(position)
        holder.itemModel = item
        holder.binding.checkBox.isChecked = item.isFavorite

        // Non-empty payloads, which a partial change produces, update only the checkbox. A full
        // bind also snaps the checkbox drawable to its state and sets the text.
        if (payloads.isEmpty()) {
            holder.binding.checkBox.jumpDrawablesToCurrentState()
            // The card's titleText shows the item's description.
            holder.binding.titleText.bindText(item.description)
        }
    }
}
