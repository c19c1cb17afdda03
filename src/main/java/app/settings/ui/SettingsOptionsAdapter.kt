/*
 * Shows settings options as clickable rows in a RecyclerView and reports the tapped option to
 * onItemClicked. Each bind stores the current option on its holder, and the holder's single click
 * listener reads it from there. SettingsDiffCallback treats all Reminders entries as one item, so
 * a new reminders count or expiry state updates the same row instead of replacing it.
 */
package app.settings.ui

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import app.ui.events.SettingsItem as SettingsOptionUi

import app.fragment.toText
import app.ui.binding.LinearItemBinding
import app.ui.helpers.bindText
import android.view.LayoutInflater
import kotlin.properties.Delegates

/**
 * Adapter used to display settings list.
 */
class SettingsOptionsAdapter(
    val onItemClicked: (SettingsOptionUi) -> Unit,
) : ListAdapter<SettingsOptionUi, SettingsOptionsAdapter.SettingsOptionViewHolder>(SettingsOptionsAdapter.SettingsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsOptionViewHolder {
        val binding = LinearItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The click callback is passed in here so that each holder registers its listener once,
        // when it is created.
        return SettingsOptionViewHolder(binding, onItemClicked)
    }

    override fun onBindViewHolder(holder: SettingsOptionViewHolder, position: Int) = bindItem(
        holder,
        position
    )

    /**
     * The payload from getChangePayload is ignored, and the row is always fully rebound.
     */
    override fun onBindViewHolder(
        holder: SettingsOptionViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) = bindItem(holder, position)

    private fun bindItem(holder: SettingsOptionViewHolder, position: Int) {
        // The model is stored before the type check so that clicks report the current option, even
        // when the else branch returns early.
        val settingsOption = getItem(position).also { item -> holder.itemModel = item }
        val binder = holder.binding
        val iconRes: Int
        val textView: TextView
        when (settingsOption) {
            is SettingsOptionUi.BaseSettingsItem -> {
                binder.titleText.bindText(settingsOption.text)
                iconRes = settingsOption.iconRes
                textView = binder.titleText
            }
            is SettingsOptionUi.Reminders -> {
                // For example, a count of 3 gives "Reminders (3)". A count of zero or less shows
                // the plain text.
                binder.titleText.text = if (settingsOption.count > 0) {
                    val reminderText = settingsOption.text.toText(binder.rootView.context)
                    "$reminderText (${settingsOption.count})"
                } else {
                    settingsOption.text.toText(binder.rootView.context)
                }
                iconRes = if (settingsOption.hasExpired) {
                    R.drawable.ic_reminders_with_expired
                } else {
                    R.drawable.ic_reminders
                }
                textView = binder.titleText
            }
            else -> return
        }
        // The icon goes at the start of the title, and the other sides get no drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
    }

    /** View holder for settings option item view. */
    class SettingsOptionViewHolder(
        val binding: LinearItemBinding,
        onItemClicked: (SettingsOptionUi) -> Unit,
    ) : RecyclerView.ViewHolder(binding.rootView) {
        /**
         * Reading this before the first bind throws, so a click on an unbound row would fail.
         */
        var itemModel: SettingsOptionUi by Delegates.notNull()

        init {
            binding.titleText.setOnClickListener { onItemClicked(itemModel) }
        }
    }

    /** Compare old item with the displayed one. */
    class SettingsDiffCallback : DiffUtil.ItemCallback<SettingsOptionUi>() {
        override fun areItemsTheSame(oldItem: SettingsOptionUi, newItem: SettingsOptionUi): Boolean {
            // Any two Reminders options count as the same item. Other options must be equal to
            // match.
            return oldItem is SettingsOptionUi.Reminders && newItem is SettingsOptionUi.Reminders || oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: SettingsOptionUi, newItem: SettingsOptionUi): Boolean {
            return oldItem == newItem
        }

        override fun getChangePayload(oldItem: SettingsOptionUi, newItem: SettingsOptionUi): Any? {
            // Unit marks a changed Reminders entry as a partial change, which lets the item
            // animator keep the existing holder.
            return if (oldItem is SettingsOptionUi.Reminders && newItem is SettingsOptionUi.Reminders && oldItem != newItem) Unit else null
        }
    }
}
