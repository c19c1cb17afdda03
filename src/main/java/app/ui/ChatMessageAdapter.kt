/*
 * Shows a chat as a RecyclerView list with three kinds of row: a prompt header, messages drawn in
 * the AI layout, and messages drawn in the user layout. getItemViewType picks the row kind from
 * the item class and sender. onCreateViewHolder inflates the matching binding and hands the
 * constructor callbacks to the holder. The three-argument onBindViewHolder fills the row. An AI
 * row that is still waiting for its first text runs a repeating ValueAnimator, kept on its holder,
 * until text arrives or the message completes. ChatItemDiffCallback lets ListAdapter match rows
 * across list updates and mark what changed.
 */
package app.ui

import android.animation.AnimatorInflater
import android.animation.ValueAnimator
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.fragment.toText
import app.ui.helpers.bindText
import app.ui.helpers.layoutInflater
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import app.ui.binding.ItemChatMessageAiBinding
import app.ui.binding.ItemChatMessageUserBinding
import app.ui.binding.ItemChatPromptHeaderBinding
import app.chat.state.ChatListItem
import app.chat.state.MessageSender
import app.chat.ChatClickListener
import app.chat.DialogActionClickListener
import app.chat.ScreenActionClickListener
import kotlin.properties.Delegates
import androidx.core.text.PrecomputedTextCompat

/**
 * AI holders receive all four callbacks, while user holders receive only the copy callback.
 */
class ChatMessageAdapter(
    private val onCopyOptionClicked: (ChatListItem.Message) -> Unit,
    private val onReminderOptionClicked: (ChatListItem.Message) -> Unit,
    private val onRegenerateOptionClicked: () -> Unit,
    private val onViewMessageWithReminder: (ChatListItem.Message) -> Unit,
) : ListAdapter<ChatListItem, ChatMessageAdapter.BaseChatViewHolder<*>>(ChatItemDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        // A header maps to 0. A message whose sender is PROMPT_MESSAGE or AI_ANSWER maps to the AI
        // layout (1), and a message from any other sender maps to the user layout (2).
        return when (val item = getItem(position)) {
            is ChatListItem.PromptHeader -> PROMPT_HEADER_VIEW_TYPE
            is ChatListItem.Message -> when (item.type) {
                MessageSender.PROMPT_MESSAGE,
                MessageSender.AI_ANSWER,
                -> AI_MESSAGE_VIEW_TYPE

                else -> USER_MESSAGE_VIEW_TYPE
            }
        }
    }

    override fun onBindViewHolder(holder: BaseChatViewHolder<*>, position: Int) {
        // Passes an empty payload list so that a plain bind and a payload bind go through the same
        // code.
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseChatViewHolder<*> {
        val inflater = parent.layoutInflater
        // viewType must be one of the values returned by getItemViewType. Any other value throws.
        return when (viewType) {
            PROMPT_HEADER_VIEW_TYPE -> {
                val binding = ItemChatPromptHeaderBinding.inflate(inflater, parent, false)
                PromptHeaderViewHolder(binding)
            }

            AI_MESSAGE_VIEW_TYPE -> {
                val binding = ItemChatMessageAiBinding.inflate(inflater, parent, false)
                AiMessageViewHolder(
                    binding = binding,
                    onCopyOptionClicked = onCopyOptionClicked,
                    onReminderOptionClicked = onReminderOptionClicked,
                    onRegenerateOptionClicked = onRegenerateOptionClicked,
                    onViewMessageWithReminder = onViewMessageWithReminder,
                )
            }

            USER_MESSAGE_VIEW_TYPE -> {
                val binding = ItemChatMessageUserBinding.inflate(inflater, parent, false)
                UserMessageViewHolder(binding, onCopyOptionClicked = onCopyOptionClicked)
            }

            else -> throw IllegalArgumentException("Unknown viewType=$viewType")
        }
    }

    override fun onBindViewHolder(holder: BaseChatViewHolder<*>, position: Int, payloads: List<Any>) {
        when (holder) {
            is PromptHeaderViewHolder -> {
                // The cast holds because this holder was created for the view type that
                // getItemViewType picked for the same position. itemModel is set first because the
                // lines below read it back from the holder.
                holder.itemModel = getItem(position) as ChatListItem.PromptHeader
                val binding = holder.binding
                val model = holder.itemModel
                model.iconRes?.let(binding.icon::setImageResource)
                // Rows are reused, so visibility is set on every bind; otherwise a header without
                // an icon could show the icon left over from an earlier row.
                binding.icon.isVisible = model.iconRes != null
                binding.headerText.bindText(model.text)
            }

            is AiMessageViewHolder -> {
                holder.itemModel = getItem(position) as ChatListItem.Message
                val binding = holder.binding
                val model = holder.itemModel
                binding.divider.isVisible = !model.isLastItem
                binding.optionCopyBtn.isVisible = model.isCompleted
                // Only completed AI_ANSWER messages without a reminder offer the reminder option.
                // A completed PROMPT_MESSAGE shows the copy button and nothing else.
                binding.optionReminderBtn.isVisible =
                    model.isCompleted && model.type == MessageSender.AI_ANSWER && !model.isReminderSet
                // Regenerate appears on just one row at most: the completed AI answer that is also
                // the last item.
                binding.optionRegenerateBtn.isVisible =
                    model.isCompleted && model.type == MessageSender.AI_ANSWER && model.isLastItem
                val context = binding.root.context
                val rawMessage = model.text.toText(context)
                // The dots show only while the message is unfinished and its text is still empty.
                // Once partial text exists, the else branch shows it even though isCompleted is
                // still false.
                if (!model.isCompleted && rawMessage.isEmpty()) {
                    // An animator kept from an earlier bind is resumed rather than replaced, so a
                    // holder never drives two animators at once.
                    holder.typingAnimator.let {
                        if (it != null) {
                            it.resume()
                        } else {
                            val color = ForegroundColorSpan(
                                context.getColor(R.color.chat_message_ai_bg),
                            )
                            // Counts 0..4 once per second and repeats forever. It runs until the
                            // else branch ends it, paused while the row is off the window.
                            ValueAnimator.ofInt(0, 4).apply {
                                repeatCount = ValueAnimator.INFINITE
                                duration = 1000
                                addUpdateListener(
                                    LoadingDotsAnimator(
                                        holder,
                                        context,
                                        color,
                                    ),
                                )
                                // The animator is stored on the holder before start() so the
                                // attach and detach listener can pause or resume it from the first
                                // frame.
                                holder.typingAnimator = this
                                start()
                            }
                        }
                    }
                } else {
                    // The animator is ended before the real text is set, so any last update it
                    // makes comes first. Clearing the field makes the next loading bind build a
                    // fresh animator.
                    holder.typingAnimator?.end()
                    holder.typingAnimator = null
                    // The text layout is precomputed off the main thread with the TextView's own
                    // metrics params, so the result fits the view it is applied to.
                    binding.message.setTextFuture(
                        PrecomputedTextCompat.getTextFuture(
                            /* text = */ rawMessage,
                            /* params = */ binding.message.textMetricsParamsCompat,
                            /* executor = */ null,
                        ),
                    )
                    // This is a one-shot flag on the item itself. It is cleared before the
                    // callback runs, so a later rebind of the same item does not repeat the
                    // callback or the highlight.
                    if (model.viewMessageWithReminder) {
                        model.viewMessageWithReminder = false
                        holder.onViewMessageWithReminder(model)
                        // After a 300 ms delay, the alpha_show_hide animator plays on viewedBg to
                        // mark the message that was opened with a reminder.
                        AnimatorInflater.loadAnimator(
                            binding.root.context,
                            R.animator.alpha_show_hide,
                        ).apply {
                            startDelay = 300L
                            setTarget(binding.viewedBg)
                        }.start()
                    }
                }
            }

            is UserMessageViewHolder -> {
                holder.itemModel = getItem(position) as ChatListItem.Message
                val binding = holder.binding
                val model = holder.itemModel
                // User rows keep no animator; they set only the divider and the text.
                binding.divider.isVisible = !model.isLastItem
                binding.message.bindText(model.text)
            }
        }
    }

    abstract class BaseChatViewHolder<T : ChatListItem>(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Reading itemModel before the first bind throws, because Delegates.notNull has no value
         * yet.
         */
        var itemModel: T by Delegates.notNull()
    }

    class PromptHeaderViewHolder(val binding: ItemChatPromptHeaderBinding) : BaseChatViewHolder<ChatListItem.PromptHeader>(binding)

    class AiMessageViewHolder(
        val binding: ItemChatMessageAiBinding,
        val onCopyOptionClicked: (ChatListItem.Message) -> Unit,
        val onReminderOptionClicked: (ChatListItem.Message) -> Unit,
        val onRegenerateOptionClicked: () -> Unit,
        val onViewMessageWithReminder: (ChatListItem.Message) -> Unit,
    ) : BaseChatViewHolder<ChatListItem.Message>(binding) {

        /**
         * This is null whenever no loading animation belongs to the row.
         */
        var typingAnimator: ValueAnimator? = null

        init {
            // Each listener gets the holder itself, so it can read the itemModel bound at click
            // time rather than the one present at creation.
            binding.optionCopyBtn.setOnClickListener(ScreenActionClickListener(this, 1))
            binding.optionReminderBtn.setOnClickListener(DialogActionClickListener(this, 1))
            binding.optionRegenerateBtn.setOnClickListener(ClickAction(this, 0))
            // The dots stop while the row is detached (scrolled off, recycled or the screen left),
            // so the animator does not keep the row alive, and go on when it is attached again.
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) { typingAnimator?.resume() }
                override fun onViewDetachedFromWindow(v: View) { typingAnimator?.pause() }
            })
        }
    }

    class UserMessageViewHolder(val binding: ItemChatMessageUserBinding, val onCopyOptionClicked: (ChatListItem.Message) -> Unit) : BaseChatViewHolder<ChatListItem.Message>(binding) {
        init {
            binding.optionCopyBtn.setOnClickListener(ChatClickListener(this, 1))
        }
    }

    class ChatItemDiffCallback : DiffUtil.ItemCallback<ChatListItem>() {
        override fun areContentsTheSame(oldItem: ChatListItem, newItem: ChatListItem): Boolean {
            // Relies on ChatListItem equality, so every field that affects the row must take part in
            // equals.
            return oldItem == newItem
        }

        /**
         * Any two headers count as the same item, so a changed header is redrawn in place.
         * Messages match only by equal id, and a header never matches a message.
         */
        override fun areItemsTheSame(oldItem: ChatListItem, newItem: ChatListItem): Boolean {
            return when {
                oldItem is ChatListItem.PromptHeader && newItem is ChatListItem.PromptHeader -> {
                    true
                }

                oldItem is ChatListItem.Message
                    && newItem is ChatListItem.Message
                    && oldItem.id == newItem.id
                    -> {
                    true
                }

                else -> false
            }
        }

        /**
         * The first field that differs, in this order, names the payload; if both completion and
         * text changed, the result is "PAYLOAD_COMPLETED". A non-null payload lets the default
         * item animator rebind the same holder instead of fading to a new one. A change in any
         * other field returns null.
         */
        override fun getChangePayload(oldItem: ChatListItem, newItem: ChatListItem): Any? {
            return when {
                oldItem is ChatListItem.Message && newItem is ChatListItem.Message && oldItem.id == newItem.id -> {
                    when {
                        oldItem.isCompleted != newItem.isCompleted -> "PAYLOAD_COMPLETED"
                        oldItem.text != newItem.text -> "PAYLOAD_TEXT"
                        oldItem.isLastItem != newItem.isLastItem -> "PAYLOAD_LAST_ITEM"
                        oldItem.isReminderSet != newItem.isReminderSet -> "PAYLOAD_REMINDER_SET"
                        else -> null
                    }
                }

                else -> null
            }
        }
    }

    /**
     * These values are used only to pick a layout in onCreateViewHolder, so they just have to be
     * distinct.
     */
    companion object {
        private const val PROMPT_HEADER_VIEW_TYPE = 0
        private const val AI_MESSAGE_VIEW_TYPE = 1
        private const val USER_MESSAGE_VIEW_TYPE = 2
    }
}
