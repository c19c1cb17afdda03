/*
 * Shows prompt rows and social groups. Each PromptListItem subtype gets its own view type and
 * holder, and bindHolder casts the item to match the holder. Payloads from diffing let a prompt
 * row update in place, while social rows host inner lists that share one view pool.
 */
package prompts

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.prompt.ui.PromptListItem
import app.ui.binding.PromptItemBinding
import app.ui.binding.SocialPromptsBinding
import app.ui.helpers.layoutInflater
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.prompts.PromptItemClickedFunction
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.prompts.PromptItemFavoriteClickedFunction

class PromptListAdapter(
    private val onItemClick: PromptItemClickedFunction,
    private val onItemFavoriteClick: PromptItemFavoriteClickedFunction,
) : ListAdapter<PromptListItem, PromptListAdapter.BasePromptViewHolder>(PromptDiffCallback()) {
    /**
     * One pool shared by every CategoryViewHolder, so their inner lists reuse each other's item
     * views.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * RecyclerView uses this only when stable ids are turned on.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).getId()
    }

    /**
     * The when covers the sealed subtypes with no else, so a new subtype fails to compile here
     * until it gets a view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is PromptListItem.PromptItem -> PROMPT_VIEW_TYPE
            is PromptListItem.SocialItem -> SOCIAL_PROMPT_VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: BasePromptViewHolder, position: Int) {
        // An empty payload list means a full bind.
        bindHolder(holder, position, emptyList())
    }

    /**
     * Payloads come from PromptDiffCallback.getChangePayload, such as "IN_FAVORITE".
     */
    override fun onBindViewHolder(holder: BasePromptViewHolder, position: Int, payloads: MutableList<Any>) {
        bindHolder(holder, position, payloads)
    }

    /**
     * The view types here must match getItemViewType. Any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePromptViewHolder {
        val layoutInflater = parent.layoutInflater
        return when (viewType) {
            // Both holders get the same two click callbacks, passed on as method references.
            PROMPT_VIEW_TYPE -> prompts.PromptViewHolder(
                PromptItemBinding.inflate(
                    layoutInflater,
                    parent
                ),
                onItemClick::invoke,
                onItemFavoriteClick::invoke,
            )

            SOCIAL_PROMPT_VIEW_TYPE -> CategoryViewHolder(
                SocialPromptsBinding.inflate(layoutInflater, parent),
                onItemClick::invoke,
                onItemFavoriteClick::invoke,
                recycledViewPool,
                false,
            )

            else -> throw IllegalArgumentException("Unknown viewType=$viewType")
        }
    }

    /**
     * The casts rely on getItemViewType mapping each subtype to its holder type.
     * CategoryViewHolder gets no payloads, so its items always rebind fully.
     */
    fun bindHolder(holder: BasePromptViewHolder, position: Int, payloads: List<Any>) {
        when (holder) {
            is prompts.PromptViewHolder -> (getItem(position) as PromptListItem.PromptItem).also { promptItem ->
                holder.bind(promptItem, payloads)
            }

            is CategoryViewHolder -> (getItem(position) as PromptListItem.SocialItem).also { item ->
                holder.bind(item)
            }
        }
    }

    /**
     * The common holder type lets one adapter hold both row kinds; it only hands the binding's
     * root view to ViewHolder.
     */
    abstract class BasePromptViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Read only by getItemViewType and onCreateViewHolder, so the values can change as long as the
     * two stay distinct.
     */
    companion object {
        private const val PROMPT_VIEW_TYPE = 0
        private const val SOCIAL_PROMPT_VIEW_TYPE = 1
    }
}
