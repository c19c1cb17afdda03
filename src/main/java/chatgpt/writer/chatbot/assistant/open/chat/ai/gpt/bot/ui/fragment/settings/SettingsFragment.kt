/*
 * Shows the settings screen as a list fed by SettingsViewModel and turns the view model's one-off
 * events into dialogs or toasts. While the view is at least STARTED, two coroutines run side by
 * side: one passes each emitted options list to the adapter, the other handles each event from
 * eventsFlow. initLayout installs the insets listener, the back handler and the adapter.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.settings

import android.annotation.SuppressLint
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.chat.NavigationClickListener
import ui.base.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import app.ui.binding.ListScreenBinding
import app.fragment.setBackwardTransitions
import app.fragment.setForwardTransitions
import app.fragment.toText
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.ext.viewLifecycleAware
import app.settings.ui.SettingsOptionsAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ui.events.UiEvent
import app.ui.helpers.getSystemBarInsets
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.settings.DeleteChatHistoryClickListener
import app.settings.SettingsViewModel

class SettingsFragment : BaseFragment<SettingsViewModel>(R.layout.fragment_settings) {

    override val viewModel: SettingsViewModel by viewModel<SettingsViewModel>()

    private val binding: ListScreenBinding by viewBinding(ListScreenBinding::bind)


    /**
     * Built on first access. The click handler gets the view model, so taps on options go to the
     * view model and not to this fragment.
     */
    private val settingsOptionsAdapter by
        viewLifecycleAware { SettingsOptionsAdapter(SettingsOptionClickHandler(viewModel)) }

    override fun bindViewModel() {
        super.bindViewModel()
        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the view drops below STARTED and runs again on return,
            // so neither flow is collected while the screen is in the background.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.settingsOptions.collect {
                        settingsOptionsAdapter.submitList(it)
                    }
                }
                // collect suspends until its flow ends, so each collector has its own launch;
                // otherwise the events collector would wait behind the options collector.
                launch {
                    viewModel.eventsFlow.collect { event ->
                        when (event) {
                            UiEvent.AskDeleteChatHistory -> {
                                // The positive button hands the deletion to
                                // DeleteChatHistoryClickListener with this fragment. The negative
                                // button has a null listener, so it only closes the dialog.
                                MaterialAlertDialogBuilder(
                                    requireContext(),
                                    R.style.ThemeOverlay_ChatGen_MaterialAlertDialog_Delete
                                )
                                    .setTitle(R.string.delete_chat_history_title)
                                    .setMessage(R.string.delete_chat_history_message)
                                    .setPositiveButton(
                                        R.string.delete,
                                        DeleteChatHistoryClickListener(this@SettingsFragment)
                                    )
                                    .setNegativeButton(R.string.cancel, null)
                                    .show()
                            }

                            is UiEvent.ShowToast -> {
                                // The event text is resolved against the current context just
                                // before it is shown.
                                Toast.makeText(
                                    requireContext(),
                                    event.text.toText(requireContext()),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            else -> Unit
                        }
                    }
                }
            }
        }
    }

    override fun setupOnCreate() {
        setForwardTransitions()
    }

    override fun onNavigate() {
        setBackwardTransitions()
    }

    override fun setupLayout() {
        // Keep the bottom of the list clear of the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val insets = view.getSystemBarInsets(windowInsets)
            val list = binding.recyclerView
            // Only the bottom padding is replaced and the other three are kept. A repeated insets
            // pass therefore sets the same value again instead of adding to it.
            list.setPadding(list.paddingLeft, list.paddingTop, list.paddingRight, insets.bottom)
            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initLayout() {
        // initLayout calls setupLayout itself, so the insets listener is set before the adapter is
        // attached.
        setupLayout()
        binding.titleBar.setOnBackClickListener(NavigationClickListener(this, 3))
        binding.recyclerView.adapter = settingsOptionsAdapter
    }

}
