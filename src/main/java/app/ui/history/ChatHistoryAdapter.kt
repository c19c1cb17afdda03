/*
 * Shows chat history rows as swipe-to-reveal items with a delete action. ListAdapter diffs each
 * submitted list with HistoryItemDiffCallback, and both bind paths fill a row through bindItem.
 * Every holder gets one shared SwipeRevealLayoutHelper keyed by item id. Each holder stores its
 * bound item so that its click, long-click and delete listeners, created once per holder, report
 * the item it currently shows.
 */
package app.ui.history

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.time.TimeFormatter
import app.history.ui.HistoryItemUi
import app.history.ui.RemindersState
import app.ui.binding.SwipeItemBinding
import app.ui.helpers.bindText
import app.ui.helpers.layoutInflater
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.swipe.SwipeRevealLayoutHelper
import kotlin.properties.Delegates

class ChatHistoryAdapter(
    private val onItemClicked: (HistoryItemUi) -> Unit,
    private val onItemDeleteClicked: (HistoryItemUi) -> Unit
) : ListAdapter<HistoryItemUi, ChatHistoryAdapter.HistoryViewHolder>(HistoryItemDiffCallback()) {

    /**
     * A single helper instance is handed to every holder, and bindItem registers each row's layout
     * with it under the item id.
     */
    private val swipeRevealLayoutHelper = SwipeRevealLayoutHelper().apply {
        setSwipeEnabled(true)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        this.bindItem(holder, position)
    }

    /**
     * Payloads are ignored, so a partial update rebinds the whole row just like a full bind.
     */
    override fun onBindViewHolder(
        holder: HistoryViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        this.bindItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val binding =
            SwipeItemBinding.inflate(parent.layoutInflater, parent, false)
        return HistoryViewHolder(
            binding,
            swipeRevealLayoutHelper,
            onItemClicked,
            onItemDeleteClicked
        )
    }

    private fun bindItem(
        holder: HistoryViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        // The listeners read this field at click time, so a recycled holder reports the item it
        // now shows.
        holder.itemModel = item
        val binding = holder.binding
        // The id string is this row's key in the helper, so two items with the same id would share
        // a key.
        holder.swipeRevealLayoutHelper.setSwipeKey(binding.swipeRevealLayout, item.id.toString())
        val iconRes = item.iconRes
        // GONE rather than INVISIBLE also removes the icon from layout for items without one.
        if (iconRes != null) {
            binding.icon.setImageResource(iconRes)
            binding.icon.visibility = View.VISIBLE
        } else {
            binding.icon.visibility = View.GONE
        }
        binding.title.bindText(item.title)
        binding.desc.bindText(item.text)
        val context = binding.root.context
        var text = TimeFormatter.formatTimeStamp(context, item.timeStamp)
        // Example: HAS_REMINDERS gives "<time> /" with the time icon shown, and ALL_EXPIRED adds
        // the same suffix and icon. Any other state shows only the formatted time.
        val showRemindersIcon = item.remindersState == RemindersState.HAS_REMINDERS
                || item.remindersState == RemindersState.ALL_EXPIRED

        if (showRemindersIcon) text += " /"
        binding.timestamp.text = text
        binding.timeIcon.visibility = if (showRemindersIcon) View.VISIBLE else View.GONE

        // Expired reminders get the icon_secondary tint plus the expired label. Otherwise the icon
        // uses input_hint, which is visible only when reminders exist.
        val iconTint = if (item.remindersState == RemindersState.ALL_EXPIRED) R.color.icon_secondary else R.color.input_hint
        binding.timeIcon.imageTintList = ColorStateList.valueOf(binding.root.context.getColor(iconTint))
        binding.expiredTimeLabel.visibility =
            if (item.remindersState == RemindersState.ALL_EXPIRED) View.VISIBLE else View.GONE

    }

    class HistoryViewHolder constructor(
        val binding: SwipeItemBinding,
        val swipeRevealLayoutHelper: SwipeRevealLayoutHelper,
        onItemClicked: (HistoryItemUi) -> Unit,
        onItemDeleteClicked: (HistoryItemUi) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Reading this before the first bind throws, and bindItem sets it on every bind.
         */
        var itemModel by Delegates.notNull<HistoryItemUi>()

        init {
            // ItemClickListener is shared with the prompts list and takes an untyped callback
            binding.foreground.setOnClickListener(ItemClickListener(
                onItemClicked as (Any) -> Unit, this,0))
            binding.foreground.setOnLongClickListener(ItemLongClickListener(binding))
            binding.deleteIcon.setOnClickListener(
                ItemDeleteClickListener(
                    binding,
                    onItemDeleteClicked,
                    this
                )
            )
        }
    }

    /**
     * Rows match by id, and their contents compare with HistoryItemUi.equals.
     */
    class HistoryItemDiffCallback : DiffUtil.ItemCallback<HistoryItemUi>() {
        override fun areItemsTheSame(
            oldItem: HistoryItemUi,
            newItem: HistoryItemUi
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: HistoryItemUi,
            newItem: HistoryItemUi
        ): Boolean {
            return oldItem == newItem
        }

        /**
         * A changed reminders state, title, text or timestamp under the same id yields a non-null
         * Unit payload, which routes the update to the payload bind (still a full rebind).
         * Anything else gives null, so RecyclerView uses its default change handling.
         */
        override fun getChangePayload(oldItem: HistoryItemUi, newItem: HistoryItemUi): Any? {
            return if (
                oldItem.id == newItem.id && (
                        oldItem.remindersState != newItem.remindersState ||
                                oldItem.title != newItem.title ||
                                oldItem.text != newItem.text ||
                                oldItem.timeStamp != newItem.timeStamp
                        )
            ) Unit else null
        }
    }
}
