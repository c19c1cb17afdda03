/*
 * Shows favorites as one RecyclerView list with three row kinds: section titles, single prompts,
 * and social rows that hold a nested prompt list. ListAdapter diffs each submitted list with
 * FavoritesDiffCallback. getItemViewType maps an item's subtype to a view type, and
 * onCreateViewHolder builds the matching holder from that number. onBindViewHolder then casts the
 * holder back by the item's subtype, so both switches must stay in step. Both click callbacks go
 * to every prompt and social holder, and one shared RecycledViewPool goes to every social holder.
 */
package ui.favorites.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SocialPromptsBinding
import app.ui.binding.TextOnlyBinding
import app.prompt.ui.PromptListItem as Prompt
import app.ui.binding.PromptItemBinding
import app.ui.helpers.bindText
import app.ui.helpers.layoutInflater
import ui.model.PromptListItem
import prompts.CategoryViewHolder
import prompts.PromptDiffCallback
import prompts.PromptViewHolder

class FavoritesAdapter(
    val onItemClick: (Prompt.PromptItem) -> Unit,
    val onItemFavoriteClick: (Prompt.PromptItem) -> Unit
) : ListAdapter<PromptListItem, RecyclerView.ViewHolder>(FavoritesDiffCallback()) {

    /**
     * The when has no else branch, so it must cover every subtype of PromptListItem; a new subtype
     * will not compile until it gets a view type here and a holder below.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is PromptListItem.SectionTitle -> VIEW_TYPE_TITLE
            is PromptListItem.PromptItem -> VIEW_TYPE_ITEM
            is PromptListItem.PromptSocialItem -> VIEW_TYPE_SOCIAL
        }
    }

    /**
     * Full binds go through the payload overload with no payloads, so both paths share one switch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // Each cast holds only because the holder was created for this item's view type; a
        // mismatch throws ClassCastException.
        when (val item = getItem(position)) {
            is PromptListItem.SectionTitle ->
                (holder as TitleViewHolder).binding.root.bindText(item.text)
            is PromptListItem.PromptItem ->
                (holder as PromptViewHolder).bind(item.item, payloads)
            is PromptListItem.PromptSocialItem ->
                (holder as CategoryViewHolder).bind(item.item)
        }
    }

    /**
     * Created once per adapter and passed to each social holder, so their nested lists can reuse
     * one another's item views.
     */
    val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = parent.layoutInflater
        return when (viewType) {
            VIEW_TYPE_TITLE -> {
                TitleViewHolder(
                    TextOnlyBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            VIEW_TYPE_ITEM ->
                PromptViewHolder(PromptItemBinding.inflate(inflater, parent), onItemClick, onItemFavoriteClick)
            VIEW_TYPE_SOCIAL ->
                CategoryViewHolder(
                    SocialPromptsBinding.inflate(
                        inflater,
                        parent
                    ),
                    onItemClick,
                    onItemFavoriteClick,
                    recycledViewPool,
                    true
                )
            else -> throw IllegalArgumentException("Unknown viewType=$viewType")
        }
    }

    /**
     * Clearing the nested list when a social row leaves the screen drops its items before the
     * holder is reused for another row.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is CategoryViewHolder) {
            holder.promptsAdapter.submitList(emptyList())
        }
    }

    class TitleViewHolder(val binding: TextOnlyBinding) :
        RecyclerView.ViewHolder(binding.root)

    class FavoritesDiffCallback : DiffUtil.ItemCallback<PromptListItem>() {
        val contentHelper = PromptDiffCallback()

        override fun areContentsTheSame(oldItem: PromptListItem, newItem: PromptListItem): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: PromptListItem, newItem: PromptListItem): Boolean {
            // Two section titles always count as the same row; prompts match by id, so a favorite
            // toggle is a change of the same row and takes the payload path.
            if (oldItem is PromptListItem.SectionTitle && newItem is PromptListItem.SectionTitle) {
                return true
            }
            val oldPrompt: Prompt
            val newPrompt: Prompt
            if (oldItem is PromptListItem.PromptItem && newItem is PromptListItem.PromptItem) {
                oldPrompt = oldItem.item
                newPrompt = newItem.item
            } else if (oldItem is PromptListItem.PromptSocialItem && newItem is PromptListItem.PromptSocialItem) {
                oldPrompt = oldItem.item
                newPrompt = newItem.item
            } else {
                // Items of different kinds are never the same row.
                return false
            }
            return PromptDiffCallback.isSameItem(oldPrompt, newPrompt)
        }

        /**
         * DiffUtil calls this only for rows that areItemsTheSame matched but whose contents
         * differ. Two titles, say "Saved" then "Liked", reach the else branch and get null, so
         * that row is fully rebound with the new text.
         */
        override fun getChangePayload(oldItem: PromptListItem, newItem: PromptListItem): Any? {
            val oldPrompt: Prompt
            val newPrompt: Prompt
            if (oldItem is PromptListItem.PromptItem && newItem is PromptListItem.PromptItem) {
                oldPrompt = oldItem.item
                newPrompt = newItem.item
            } else if (oldItem is PromptListItem.PromptSocialItem && newItem is PromptListItem.PromptSocialItem) {
                oldPrompt = oldItem.item
                newPrompt = newItem.item
            } else {
                return null
            }
            // Single prompt rows receive this payload in onBindViewHolder; social rows bind
            // without payloads, so for them it only marks the change.
            return PromptDiffCallback.favoriteChangePayload(oldPrompt, newPrompt)
        }
    }

    /**
     * The values only need to be distinct; they tie getItemViewType to onCreateViewHolder, whose
     * else branch throws on any other number.
     */
    companion object {
        private const val VIEW_TYPE_TITLE = 0
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_SOCIAL = 2
    }
}
