/*
 * Tells RecyclerView's DiffUtil how to compare prompt list entries. Two entries count as the same
 * item only when they share a subtype and id, and their contents match only by equals within the
 * same subtype. When only a prompt's favorite flag, or a social entry's prompts, changes, it
 * supplies a payload so the adapter can do a partial rebind.
 */
package prompts

import androidx.recyclerview.widget.DiffUtil
import app.prompt.ui.PromptListItem

class PromptDiffCallback : DiffUtil.ItemCallback<PromptListItem>() {
    override fun areItemsTheSame(oldItem: PromptListItem, newItem: PromptListItem): Boolean {
        return isSameItem(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: PromptListItem, newItem: PromptListItem): Boolean {
        return when {
            // Mixed subtypes are never equal, so a prompt entry never matches a social entry.
            oldItem is PromptListItem.PromptItem && newItem is PromptListItem.PromptItem -> oldItem == newItem
            oldItem is PromptListItem.SocialItem && newItem is PromptListItem.SocialItem -> oldItem == newItem
            else -> false
        }
    }

    /**
     * DiffUtil asks for this only after items match but contents differ; a null result means a
     * full rebind.
     */
    override fun getChangePayload(oldItem: PromptListItem, newItem: PromptListItem): Any? {
        return favoriteChangePayload(oldItem, newItem)
    }

    companion object {
        fun isSameItem(oldItem: PromptListItem, newItem: PromptListItem): Boolean {
            return when {
                oldItem is PromptListItem.PromptItem && newItem is PromptListItem.PromptItem -> oldItem.id == newItem.id
                oldItem is PromptListItem.SocialItem && newItem is PromptListItem.SocialItem -> oldItem.id == newItem.id
                else -> false
            }
        }

        /**
         * Exposed on the companion so other code can apply the same identity and payload rules
         * outside DiffUtil.
         */
        fun favoriteChangePayload(oldItem: PromptListItem, newItem: PromptListItem): String? {
            var payload: String? = null
            if (oldItem is PromptListItem.PromptItem && newItem is PromptListItem.PromptItem) {
                if (oldItem.id == newItem.id && oldItem.isFavorite != newItem.isFavorite) {
                    payload = "IN_FAVORITE"
                }
            }
            if (oldItem is PromptListItem.SocialItem && newItem is PromptListItem.SocialItem) {
                // Social entries reuse the same payload string, so one adapter branch handles both
                // subtypes.
                if (oldItem.id == newItem.id && oldItem.prompts != newItem.prompts) {
                    payload = "IN_FAVORITE"
                }
            }
            // Null when neither rule fires, for example same id but a changed title.
            return payload
        }
    }
}
