/*
 * Hosts the prompts tab: a chip group of sections above a grid of prompts, both fed from
 * PromptsTabViewModel. Data collection starts in setupData and stops and restarts with the view
 * lifecycle's STARTED state. The renderers write into binding and promptsAdapter, which this class
 * exposes internally. Chip taps go back to the view model, while scroll and first-layout events go
 * through the main fragment to update the tab's slide offset.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.tab.prompts

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.base.MainChildFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import app.fragment.getContentWidthWithoutInsets
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.ext.viewLifecycleAware
import prompts.PromptListAdapter
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.utils.recycler.FlexibleGridLayoutManager
import app.ui.helpers.setOnCheckedChipIndexListener
import ui.prompts.PromptsTabViewModel
import ui.prompts.selectSection
import app.prompt.ui.PromptListItem
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import org.koin.androidx.viewmodel.ext.android.viewModel

class PromptsTabFragment: MainChildFragment<PromptsTabViewModel>(R.layout.fragment_tab_prompts) {
    override val viewModel by viewModel<PromptsTabViewModel>()
    internal val binding by viewBinding(BindingFactory())
    /**
     * Scoped to the view lifecycle, so each new view gets its own adapter; stable ids let
     * PromptsListRenderer read the top item's id.
     */
    internal val promptsAdapter by viewLifecycleAware {
        PromptListAdapter(PromptItemClickedFunction(viewModel), PromptItemFavoriteClickedFunction(viewModel)).apply { setHasStableIds(true) }
    }
    var slideOffset = 1f

    override fun setupData() {
        super.setupData()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and relaunched on return,
            // so nothing is rendered while the view is stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                SectionsCollector.collect(this, this@PromptsTabFragment)
            }
        }
    }

    override fun initLayout() = with(binding) {
        chipGroup.setOnCheckedChipIndexListener { index ->
            val item = viewModel.uiState.value.sections.getOrNull(index)
            // Skips out-of-range indices and taps on the section already checked, so reselecting
            // the current chip sends nothing to the view model.
            if (item != null && !item.isChecked) {
                // Launched in the view model's scope, so the selection finishes even if the view
                // is torn down in the meantime.
                viewModel.viewModelScope.launch {
                    selectSection(viewModel, index)
                }
            }
        }

        recyclerView.adapter = promptsAdapter

        recyclerView.apply {
            val context = requireContext()

            val recyclerViewMaxWidth = requireActivity().getContentWidthWithoutInsets()

            val defaultSize = this@PromptsTabFragment.resources.getDimensionPixelSize(R.dimen.prompt_default_size)

            val layoutManager = FlexibleGridLayoutManager(context, recyclerViewMaxWidth, defaultSize).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Social items take the whole row; every other item takes one cell. Positions
                    // are read from the list the adapter shows, not from viewModel.state, which
                    // may hold a list still being diffed.
                    override fun getSpanSize(position: Int): Int =
                        if (promptsAdapter.currentList.getOrNull(position) is PromptListItem.SocialItem) {
                            spanCount
                        } else 1
                }
            }
            setLayoutManager(layoutManager)
        }

        // May be null; both listeners then do nothing, because they reach it only through a safe
        // call.
        val mainFragment = findMainFragment()
        recyclerView.addOnScrollListener(
            ScrollListener(mainFragment, this@PromptsTabFragment)
        )
        root.addOnLayoutChangeListener(LayoutChangeListener(mainFragment, binding, this@PromptsTabFragment))
    }

    override fun setupContent() {
        // Jumps to the first prompt only while the fragment is resumed and leaves the position
        // alone otherwise.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    override fun onDestroyView() {
        if (isAdded) {
            binding.recyclerView.clearOnScrollListeners()
        }
        super.onDestroyView()
    }
}
