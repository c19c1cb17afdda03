/*
 * Shows the user's favorite prompts in a grid, with an empty-state group and an undo snackbar, all
 * driven by two flows from FavoritesViewModel. initLayout gives the recycler the adapter and a
 * grid manager whose span lookup reads the adapter's current list. setupData collects
 * favoriteItems into that adapter and snackbarUiState into the snackbar while the view is at least
 * STARTED. Both click adapters and the screen get the same view model instance, so clicks and list
 * updates go through one object.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.favorites

import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import ui.base.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import app.ui.binding.FavoritesBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.ext.viewLifecycleAware
import ui.favorites.adapter.FavoritesAdapter
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.utils.recycler.FlexibleGridLayoutManager
import app.chat.FavoriteSnackbarBinder.renderState
import app.fragment.getContentWidthWithoutInsets
import app.fragment.setBackwardTransitions
import app.fragment.setForwardTransitions
import app.ui.helpers.getSystemBarInsets
import kotlinx.coroutines.launch
import ui.model.PromptListItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.favorites.ui.FavoritesViewModel
import app.chat.ScreenActionClickListener

class FavoritesFragment :
    BaseFragment<FavoritesViewModel>(R.layout.fragment_favorites) {

    val binding by viewBinding(FavoritesBinding::bind)

    val favoritesViewModel by viewModel<FavoritesViewModel>()
    /**
     * Built through viewLifecycleAware, and both click adapters wrap the same favoritesViewModel
     * the list is collected from.
     */
    val favoritesAdapter by viewLifecycleAware {
        FavoritesAdapter(
            PromptItemClickAdapter(favoritesViewModel),
            PromptItemFavoriteClickAdapter(
                favoritesViewModel
            )
        )
    }

    override fun setupData() {
        super.setupData()

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels both collectors when the view drops below STARTED and
            // starts them again on return, so the binding is not touched while the view is
            // stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    favoritesViewModel.favoriteItems.collect {
                        // The empty-state group shows only for a non-null empty list, and a null
                        // emission hides it but is still passed to submitList.
                        binding.group.isVisible = it?.isEmpty() == true
                        favoritesAdapter.submitList(it)
                    }
                }
                launch {
                    favoritesViewModel.snackbarUiState.collect {
                        // Each emitted state is rendered with a new UndoActionStateHandler bound
                        // to this fragment.
                        binding.snackbar.renderState(
                            it,
                            UndoActionStateHandler(
                                this@FavoritesFragment
                            )
                        )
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
        // Only the recycler's bottom padding follows the system bar inset, so the last items can
        // scroll clear of the bar; the insets are returned as received for other listeners.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val insets = view.getSystemBarInsets(windowInsets)
            binding.recyclerView.updatePadding(bottom = insets.bottom)
            windowInsets
        }
    }

    override fun initLayout() {
        setupLayout()

        binding.titleBar.setOnBackClickListener(ScreenActionClickListener(this, 2))

        val favoritesList = binding.recyclerView
        favoritesList.adapter = favoritesAdapter
        favoritesList.layoutManager = FlexibleGridLayoutManager(
            requireContext(),
            requireActivity().getContentWidthWithoutInsets(),
            resources.getDimensionPixelSize(R.dimen.prompt_default_size),
        ).apply {
            // Section titles and social items take the whole row
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // This reads the list the adapter shows, whose positions these are. getOrNull
                    // makes an out-of-range position fall back to a single span.
                    val item = favoritesAdapter.currentList.getOrNull(position)
                    return if (
                        item is PromptListItem.SectionTitle ||
                        item is PromptListItem.PromptSocialItem
                    ) {
                        // With a spanCount of 3, for example, a section title spans all 3 columns
                        // and each prompt takes 1, so titles and social items sit on their own
                        // rows.
                        spanCount
                    } else {
                        1
                    }
                }
            }
        }
    }

    /**
     * Hands the Koin-provided instance to BaseFragment, so the base class and this fragment share
     * one view model.
     */
    override val viewModel: FavoritesViewModel get() = favoritesViewModel
}
