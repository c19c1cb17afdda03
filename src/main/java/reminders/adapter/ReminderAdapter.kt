/*
 * Shows reminders in a RecyclerView list of swipeable cards. ListAdapter diffs each submitted list
 * with ReminderDiffCallback. onCreateViewHolder inflates a row and builds a ReminderViewHolder,
 * which attaches its click, long-click and delete listeners once. onBindViewHolder then stores the
 * current item in the holder and fills the views. The listeners read the holder's itemModel when
 * an event fires, so they act on the item bound last, and every holder gets the adapter's single
 * SwipeRevealLayoutHelper.
 */
package reminders.adapter

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.reminders.OnItemClickedReference
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.reminders.OnItemDebugLongClickedReference
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.reminders.ShowDeleteReminderDialogReference
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.swipe.SwipeRevealLayoutHelper
import app.ui.binding.ItemMessageReminderBinding
import app.reminder.model.ReminderItemUi
import app.time.TimeFormatter
import app.ui.helpers.bindText
import app.ui.helpers.layoutInflater
import kotlin.properties.Delegates

class ReminderAdapter(
    val onItemClicked: OnItemClickedReference,
    val onItemLongClicked: OnItemDebugLongClickedReference,
    val onItemDeleteClicked: ShowDeleteReminderDialogReference,
) : ListAdapter<ReminderItemUi, ReminderAdapter.ReminderViewHolder>(ReminderDiffCallback()) {

    /**
     * One instance, passed to every holder that onCreateViewHolder builds.
     */
    val swipeRevealLayoutHelper = SwipeRevealLayoutHelper()

    override fun onBindViewHolder(holder: ReminderViewHolder, position: Int) {
        val reminderItem = getItem(position)
        // This must run before any listener fires, because itemModel throws if it is read before
        // its first assignment.
        holder.itemModel = reminderItem
        val binding = holder.binding

        // Registers this row's swipe layout with the shared helper under the string form of the
        // item's id.
        holder.swipeRevealLayoutHelper.setItemId(binding.swipeLayout, holder.itemModel.id.toString())

        // Both branches set visibility because holders are reused; without the else branch, a row
        // with a null iconRes would keep an icon shown for an earlier item.
        reminderItem.iconRes?.let {
            binding.leadingIcon.setImageResource(it)
            binding.leadingIcon.isVisible = true
        } ?: run {
            binding.leadingIcon.isVisible = false
        }

        binding.titleText.bindText(reminderItem.title)
        binding.subtitleText.bindText(reminderItem.text)
        // Appends " /" to the formatted time, so a formatted "10:30" becomes "10:30 /".
        binding.primaryText.text = TimeFormatter.formatTimeStamp(binding.root.context, reminderItem.timeStamp) + " /"
        val isExpired = reminderItem.isExpired
        binding.secondaryText.isVisible = isExpired
        binding.actionIcon.isVisible = isExpired
        // Expired rows tint the trailing icon with icon_secondary and others with input_hint;
        // takeIf yields null when the reminder is not expired, which picks the fallback.
        binding.trailingIcon.imageTintList =
            ColorStateList.valueOf(
                binding.root.context.getColor(R.color.icon_secondary.takeIf { isExpired } ?: R.color.input_hint)
            )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderViewHolder {
        val binding = ItemMessageReminderBinding.inflate(parent.layoutInflater, parent, false)
        return ReminderViewHolder(binding, swipeRevealLayoutHelper, onItemClicked, onItemLongClicked, onItemDeleteClicked)
    }

    class ReminderDiffCallback : DiffUtil.ItemCallback<ReminderItemUi>() {
        /**
         * Rows are matched by id, so an edited reminder keeps its row; areContentsTheSame then
         * compares with equals, and a mismatch triggers a rebind.
         */
        override fun areItemsTheSame(oldItem: ReminderItemUi, newItem: ReminderItemUi) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ReminderItemUi, newItem: ReminderItemUi) =
            oldItem == newItem
    }

    class ReminderViewHolder(
        val binding: ItemMessageReminderBinding,
        val swipeRevealLayoutHelper: SwipeRevealLayoutHelper,
        onItemClicked: (ReminderItemUi) -> Any?,
        onItemLongClicked: (ReminderItemUi) -> Any?,
        onItemDeleteClicked: (ReminderItemUi) -> Any?,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * With the notNull delegate, a read before onBindViewHolder assigns a value throws
         * IllegalStateException.
         */
        var itemModel: ReminderItemUi by Delegates.notNull()

        init {
            // Handle item click and set the click listener.
            binding.card.setOnClickListener {
                onItemClicked(itemModel)
            }
            // The listeners get the holder itself rather than an item, so a recycled holder needs
            // no new listeners.
            binding.card.setOnLongClickListener(ReminderLongClickListener(binding, onItemLongClicked, this))
            binding.deleteIcon.setOnClickListener(ReminderDeleteClickListener(binding, onItemDeleteClicked, this))
        }
    }
}
