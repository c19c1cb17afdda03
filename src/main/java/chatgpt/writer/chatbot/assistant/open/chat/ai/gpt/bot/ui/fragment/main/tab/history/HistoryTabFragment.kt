/*
 * Shows the chat history list inside a tab of the main screen and feeds the adapter from the view
 * model's state flow while the view is at least started. Item clicks and delete requests go to
 * function objects that hold the view model or this fragment. Layout setup registers an insertion
 * observer that jumps to the top, plus a scroll listener and a one-time layout listener that both
 * report scroll progress to the parent main fragment. onDestroyView removes the scroll listeners
 * and the observer again.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.history

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.MainChildFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import app.ui.binding.ListOnlyBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.ext.viewLifecycleAware
import app.ui.history.ChatHistoryAdapter as HistoryAdapter
import app.history.FilteredFlowCollector
import app.history.HistoryTabViewModel
import app.history.ui.HistoryState
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class HistoryTabFragment : MainChildFragment<HistoryTabViewModel>(R.layout.fragment_tab_history) {
    override val viewModel: HistoryTabViewModel by viewModel()

    private val binding: ListOnlyBinding by viewBinding(ListOnlyBinding::bind)

    private val historyAdapter by viewLifecycleAware {
        HistoryAdapter(HistoryItemClickedFunction(viewModel)::invoke, DeleteChatHistoryDialogFunction(this)::invoke)
    }

    /**
     * Kept so onDestroyView can unregister the same observer instance that initLayout registered.
     */
    private var adapterDataObserver: RecyclerView.AdapterDataObserver? = null

    override fun bindViewModel() {
        super.bindViewModel()

        viewLifecycleOwner.run {
            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        viewModel.state.collect(
                            FilteredFlowCollector {
                                // The cast assumes the collector passes on only Items states; the
                                // empty-history group is visible exactly when the submitted list
                                // is empty.
                                it as HistoryState.Items
                                historyAdapter.submitList(it.items)
                                binding.emptyHistoryGroup.visibility = if (it.items.isEmpty()) View.VISIBLE else View.GONE
                            },
                        )
                    }
                }
            }
        }
    }

    override fun initLayout() {
        val recyclerView = binding.historyList
        recyclerView.adapter = historyAdapter

        val dataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Only insertions at position 0 or 1 are considered. If the adapter count includes
                // the new rows, adding 3 to reach 12 gives 3 < 12 and scrolls to the top, while a
                // first load of 12 into an empty list gives 12 < 12, which is false, so the list
                // does not jump unless just one row was added.
                if (positionStart == 0 || positionStart == 1) {
                    // Scroll to the top when items are inserted at the top of the list
                    val shouldScrollToTop = itemCount < historyAdapter.itemCount || itemCount == 1
                    if (shouldScrollToTop) {
                        recyclerView.scrollToPosition(0)
                    }
                }
            }
        }
        recyclerView.adapter?.registerAdapterDataObserver(dataObserver)
        adapterDataObserver = dataObserver

        // Get a reference to the parent fragment to update the scroll progress continuously
        val mainFragment = findMainFragment()

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                mainFragment?.updateScrollProgress(recyclerView)
            }
        })

        // Trigger the first update once the layout is done
        binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // Removing itself first makes this a one-time call, so later layout passes do not
                // report progress again.
                v.removeOnLayoutChangeListener(this)
                mainFragment?.updateScrollProgress(recyclerView)
            }
        })
    }

    override fun setupContent() {
        // Scrolls back to the top only while this tab is resumed, so a call made while the
        // fragment is in the background does nothing.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            binding.historyList.smoothScrollToPosition(0)
        }
    }

    override fun onDestroyView() {
        // Cleanup runs only while the fragment is still added, and it uses the binding's list
        // before super tears down the view.
        if (isAdded) {
            binding.historyList.clearOnScrollListeners()
            adapterDataObserver?.let {
                binding.historyList.adapter?.unregisterAdapterDataObserver(it)
                adapterDataObserver = null
            }
        }
        super.onDestroyView()
    }
}
