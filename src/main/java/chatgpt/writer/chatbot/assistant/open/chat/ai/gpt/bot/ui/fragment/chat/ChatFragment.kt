/*
 * Runs a chat screen. It reads ChatArgs from the fragment arguments, builds ChatViewModel and
 * ChatFavoriteStateViewModel from them through Koin, and connects the title bar, message input,
 * buttons and message list to those models. initLayout attaches listeners and the adapter.
 * bindViewModel collects several flows while the view is at least STARTED and writes their values
 * into views. onViewReady registers fragment result listeners that pass a picked Uri, a picked
 * text or a reset confirmation back into ChatViewModel. The keyboard is tracked by a guideline
 * that follows IME insets, and by a one-shot "KEYBOARD_SHOWN" flag kept in the arguments bundle.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat

import android.annotation.SuppressLint
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import app.chat.ChatActionClickListener
import app.chat.ChatFavoriteStateViewModel
import app.chat.ChatMessagesPostRunnable
import app.chat.ChatViewModel
import app.chat.DialogActionClickListener
import app.chat.FragmentActionClickListener
import app.chat.NavigationClickListener
import app.chat.ScreenActionClickListener
import app.chat.FavoriteSnackbarBinder
import image.ImageResultKey
import text.TextResultKey
import app.chat.state.ResetChatResultKey
import app.ui.binding.ChatScreenBinding
import ui.base.BaseFragment
import app.fragment.hideKeyboard
import app.fragment.setBackwardTransitions
import app.fragment.setForwardTransitions
import app.fragment.showKeyboard
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.ext.viewLifecycleAware
import app.ui.ChatMessageAdapter
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.utils.KeyboardVisibilityListener
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.utils.WindowInsetsKeyboardAnimationListener
import com.google.android.material.checkbox.MaterialCheckBox
import dimens.dpToPx
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui.helpers.bindText
import app.ui.helpers.getImeInsets
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.TitleBarView
import kotlin.math.roundToInt

class ChatFragment : BaseFragment<ChatViewModel>(R.layout.fragment_chat) {

    /**
     * Throws on first access if the arguments lack a ChatArgs under CHAT_ARGS, so the fragment
     * must be created with the bundle from newInstance. Both view models are built from this same
     * value.
     */
    private val args: ChatArgs by lazy {
        BundleCompat.getParcelable(requireArguments(), CHAT_ARGS, ChatArgs::class.java)
            ?: throw IllegalArgumentException("Required value was null.")
    }

    override val viewModel: ChatViewModel by viewModel {
        parametersOf(args)
    }

    internal val favoriteViewModel: ChatFavoriteStateViewModel by viewModel {
        parametersOf(args)
    }

    internal val binding by viewBinding(ChatScreenBinding::bind)

    /**
     * Created per view lifecycle, so each new view gets a fresh adapter. The regenerate action is
     * wrapped in a plain lambda that calls invoke, while the other three actions are passed as
     * they are.
     */
    private val chatMessagesAdapter: ChatMessageAdapter by viewLifecycleAware {
        ChatMessageAdapter(
            CopyChatMessageAction(this),
            ChatMessageReminderAction(this),
            RegenerateOptionClickAction(viewModel).let { action -> { action.invoke() } },
            ViewChatMessageWithReminderAction(viewModel)
        )
    }

    /**
     * Its keyboardShift flow is collected in bindViewModel to move keyboardGuideline.
     */
    private val keyboardAnimationListener: WindowInsetsKeyboardAnimationListener by viewLifecycleAware {
        WindowInsetsKeyboardAnimationListener()
    }

    override fun setupOnCreate() {
        setForwardTransitions()
    }

    override fun onNavigate() {
        setBackwardTransitions()
    }

    override fun setupLayout() {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initLayout() {
        // Back in the title bar does not navigate directly here; it only asks the view model to
        // reset its state.
        binding.titleBar.setOnBackClickListener { viewModel.resetState() }

        val refreshBtnTint =
            resources.getColorStateList(R.color.selector_icon_btn_tint, null)
        binding.titleBar.setMainActionIcon(
            R.drawable.ic_refresh_chat,
            refreshBtnTint,
            FragmentActionClickListener(this, 0)
        )

        // The favorite checkbox exists only for chats that have a prompt category. Without it, the
        // favoriteState collector finds no MaterialCheckBox and skips each value.
        if (args.promptCategoryId != null) {
            val favButton = layoutInflater
                .inflate(R.layout.view_chat_favorite_action, null, false) as MaterialCheckBox
            TitleBarView.replaceSecondaryAction(binding.titleBar, favButton, ChatActionClickListener(this, 0))
        }

        with(binding.bottomPanel) {
            // Restores the stored draft with the cursor at the end before the text listener is
            // attached, so this initial setText is not sent back to the view model.
            messageInput.setText(viewModel.userMessage.value)
            messageInput.setSelection(messageInput.length())
            // Only onTextChanged does any work. Programmatic setText calls in the userMessage
            // collector also fire it and echo the same string back to onMessageChanged.
            messageInput.addTextChangedListener(
                afterTextChanged = {
                },
                beforeTextChanged = { _, _, _, _ ->
                },
                onTextChanged = { text, _, _, _ ->
                    viewModel.onMessageChanged(text?.toString().orEmpty())
                }
            )

            keyboardAnimationListener.attachTo(binding.root)
            // Closing the keyboard drops focus from the input, so the cursor does not stay active
            // behind a hidden keyboard.
            KeyboardVisibilityListener { isVisible, _ ->
                if (!isVisible) messageInput.clearFocus()
            }.attachTo(binding.root)

            binding.seeAllRemindersBtn.setOnClickListener(NavigationClickListener(this@ChatFragment, 0))

            actionButton.setOnClickListener(ScreenActionClickListener(this@ChatFragment, 0))
            sendButton.setOnClickListener(DialogActionClickListener(this@ChatFragment, 0))
        }

        val recycler = binding.chatList
        recycler.adapter = chatMessagesAdapter

        val layoutManager = recycler.layoutManager as LinearLayoutManager
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                // Dragging the list hides the keyboard. When scrolling stops, the visible range is
                // reported to the view model; takeIf drops the -1 that LinearLayoutManager returns
                // when nothing is visible.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) hideKeyboard()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstVisible = layoutManager.findFirstVisibleItemPosition()
                        .takeIf { it >= 0 }
                    val lastVisible = layoutManager.findLastVisibleItemPosition()
                        .takeIf { it >= 0 }
                    if (firstVisible != null && lastVisible != null) {
                        viewModel.updateViewPositions(
                            firstVisible,
                            lastVisible
                        )
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        // The scroll listener captures the layout manager and view model, so it is removed before
        // the view is torn down.
        binding.chatList.clearOnScrollListeners()
        super.onDestroyView()
    }

    override fun bindViewModel() {
        super.bindViewModel()
        // Navigation commands from the favorite view model are routed through the same base setup.
        setupNavigationCommands(favoriteViewModel)

        // Resolved once per bind and captured by the userMessage collector for the over-limit
        // span.
        val inputErrorColor = requireContext().getColor(R.color.input_max_symbols)

        viewLifecycleOwner.lifecycleScope.launch {
            // Every child launch below starts each time the view reaches STARTED and is cancelled
            // when it drops below, so views are only updated while visible.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.chatMessages.collect { chatMessagesState ->
                        val chatBinding = binding
                        val messages = chatMessagesState.chatMessages
                        // The item count is read before submitList, so ChatMessagesPostRunnable
                        // receives the old size together with the new list and the reminder
                        // position to scroll to.
                        val previousCount = chatMessagesAdapter.itemCount
                        chatMessagesAdapter.submitList(
                            messages,
                            ChatMessagesPostRunnable(
                                messages,
                                previousCount,
                                chatMessagesState.reminderMessageToViewPosition,
                                chatBinding
                            )
                        )
                        with(binding) {
                            // mainActionView is the refresh icon set in initLayout. The safe call
                            // covers a title bar without a main action view.
                            titleBar.mainActionView?.isEnabled = chatMessagesState.isRefreshChatBtnEnabled

                            with(bottomPanel) {
                                sendButton.isEnabled = chatMessagesState.isSendBtnEnabled
                                with(actionButton) {
                                    isEnabled = chatMessagesState.isInputActionBtnEnabled
                                    setIconResource(chatMessagesState.inputAction.iconRes)
                                    setIconTintResource(chatMessagesState.inputAction.iconTintRes)
                                    setText(chatMessagesState.inputAction.textRes)
                                }
                            }

                        }
                    }
                }

                launch {
                    viewModel.userMessage.collect { message ->
                        with(binding.bottomPanel) {
                            val selectionIndex = messageInput.selectionEnd
                            val oldText = messageInput.text?.toString()
                            // Above 1000 characters the text is always rewritten as a span, even
                            // when unchanged, so the color is reapplied. For a 1005-character
                            // message, characters 1000 to 1004 get inputErrorColor. If the text
                            // matches what is already shown, the user is typing and the cursor
                            // stays put; otherwise the text came from the view model and the
                            // cursor moves to the end.
                            if (message.length > 1000) {
                                // Highlight the symbols past the 1000 limit
                                val spannable = SpannableStringBuilder(message)
                                spannable.setSpan(
                                    /* what = */ ForegroundColorSpan(inputErrorColor),
                                    /* start = */ 1000,
                                    /* end = */ message.length,
                                    /* flags = */ Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                messageInput.setText(spannable)
                                if (oldText == message) {
                                    messageInput.setSelection(selectionIndex)
                                } else {
                                    messageInput.setSelection(messageInput.length())
                                }
                            } else if (oldText != message) {
                                messageInput.setText(message)
                                messageInput.setSelection(messageInput.length())
                            }

                            if (message.length > 1000) {
                                maxSymbolsCard.isVisible = true
                                // For a 1005-character message the label reads "1005/1000"; at
                                // 1000 or fewer the card is hidden.
                                maxSymbolsLabel.text = "${message.length}/1000"
                            } else maxSymbolsCard.isVisible = false
                        }
                    }
                }

                launch {
                    // The no-connection card is visible exactly while the network flow reports
                    // false.
                    viewModel.networkStateManager.isConnected().collect { connected ->
                        binding.notInternetConnectionCard.isVisible = !connected
                    }
                }

                launch {
                    // The guideline end is set to the current keyboard offset, so layout
                    // constrained to it rides above the IME.
                    keyboardAnimationListener.keyboardShift.collect { keyboardShift ->
                        binding.keyboardGuideline.setGuidelineEnd(keyboardShift)
                    }
                }

                launch {
                    favoriteViewModel.favoriteState.collect { isChecked ->
                        if (isChecked != null) {
                            // The cast returns from the collect block when there is no checkbox. A
                            // null favorite state is ignored.
                            with(binding.titleBar.secondaryActionView as? MaterialCheckBox ?: return@collect) {
                                val isStateChanged = (this.isChecked != isChecked)
                                this.isChecked = isChecked
                                // Only a real change jumps the drawable, so the checkbox shows its
                                // new state without the check animation when it is set from the
                                // model.
                                if (isStateChanged) jumpDrawablesToCurrentState()
                            }
                        }
                    }
                }

                launch {
                    favoriteViewModel.state.collect {
                        with(FavoriteSnackbarBinder) { binding.favoriteSnackbarView.renderState(it, null) }
                    }
                }

                launch {
                    viewModel.reminderItems.collect { state ->
                        val isShow = (state.text != UiText.Empty)
                        if (!isShow) {
                            binding.remindersPanel.isVisible = false
                            binding.chatList.updatePadding(bottom = 8.dpToPx().roundToInt())
                        } else {
                            binding.remindersPanel.isVisible = true
                            binding.setRemindersCountText.bindText(state.text)
                            binding.chatList.updatePadding(bottom = 48.dpToPx().roundToInt())
                        }
                    }
                }
            }
        }
    }

    override fun onViewReady() {
        val key = ResetChatResultKey

        // Registered with this fragment as lifecycle owner. Any status other than "result_ok"
        // leaves the chat untouched.
        parentFragmentManager.setFragmentResultListener(key.requestKey, this) { _, bundle ->
            if (bundle.getString("key_status") == "result_ok") viewModel.onRefreshChatConfirmed()
        }

        parentFragmentManager.setFragmentResultListener(
            ImageResultKey.requestKey,
            this
        ) { _, bundle ->
            when (bundle.getString("key_status")) {
                "result_ok" -> {
                    // The payload is a nested bundle stored under "key_data_bundle", and the value
                    // inside it uses the same key. A missing bundle ends the handler silently.
                    val results = bundle.getBundle("key_data_bundle")
                        ?: return@setFragmentResultListener
                    val data = results.get("key_data_bundle")
                    when (data) {
                        is Uri -> {
                            // Only a Uri is accepted; any other payload type throws.
                            viewModel.openUri(data)
                        }

                        else -> throw IllegalAccessException("Wrong data type! " +
                                "${ImageResultKey.requestKey} $data")
                    }
                }
                "result_cancel" -> {
                }
            }
        }

        // Handles a text picked elsewhere by placing it into the input through the view model.
        parentFragmentManager.setFragmentResultListener(
            TextResultKey.requestKey,
            this
        ) { _, bundle ->
            when (bundle.getString("key_status")) {
                "result_ok" -> {
                    val results = bundle.getBundle("key_data_bundle")
                        ?: return@setFragmentResultListener
                    val data = results.get("key_data_bundle")
                    when (data) {
                        is String -> {
                            viewModel.setUserMessageInput(data)
                            // Clearing the flag lets the next onStart open the keyboard again on
                            // the newly inserted text.
                            arguments?.putBoolean("KEYBOARD_SHOWN", false)
                        }

                        else -> throw IllegalAccessException("Wrong data type! " +
                                "${TextResultKey.requestKey} $data")
                    }
                }
                "result_cancel" -> {
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on the fragment's lifecycleScope, not the view's. After 500 ms it syncs the
        // guideline with the current IME insets in case the keyboard changed without an animation
        // while paused. isAdded guards against the fragment having been detached during the delay.
        lifecycleScope.launch {
            delay(500)
            if (!isAdded) return@launch
            val insets = binding.root.getImeInsets()
            binding.keyboardGuideline.setGuidelineEnd(insets.bottom)
        }
    }

    override fun onStart() {
        super.onStart()

        lifecycleScope.launch {
            delay(500)
            // Chats opened from history never auto-open the keyboard.
            if (!isAdded || (args.chatHistoryId != null)) return@launch

            // The keyboard is opened automatically only once for these arguments
            val wasDone = arguments?.getBoolean("KEYBOARD_SHOWN") ?: false
            if (wasDone) return@launch
            // The flag is stored in the arguments before showing the keyboard, so later onStart
            // calls for the same arguments skip this.
            arguments?.putBoolean("KEYBOARD_SHOWN", true)

            val editText = binding.bottomPanel.messageInput
            val window = requireActivity().window
            showKeyboard(forView = editText, currentWindow = window)
        }

    }

    companion object {
        const val CHAT_ARGS: String = "CHAT_ARGS"
        /**
         * Builds the arguments bundle, not the fragment. promptId becomes promptCategoryId and
         * chatId becomes chatHistoryId, and any omitted value stays null.
         */
        fun newInstance(
            promptId: Int?,
            chatId: Int? = null,
            reminderMessageId: Int? = null,
            text: String? = null
        ) = bundleOf(
            CHAT_ARGS to ChatArgs(
                chatHistoryId = chatId,
                promptCategoryId = promptId,
                reminderMessageId = reminderMessageId,
                inputText = text
            )
        )
    }
}
