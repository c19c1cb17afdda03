/*
 * Hosts the main screen: a bottom navigation bar driving a child nav host, a title that shrinks as
 * lists scroll, a bottom input panel and a subscription banner. Scroll callers feed
 * updateScrollProgress, which stores a collapse progress that applyCollapseProgress turns into
 * title scale, offset and background alphas. Results from image and text pickers are routed to
 * text recognition or a chat. The destination listener is attached in onStart and detached in
 * onStop, and onStart also moves the subscription state to Ready once the activity reports the app
 * is ready.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView
import ui.base.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import app.ui.binding.MainScreenBinding
import androidx.core.os.bundleOf
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.recognition.TextRecognitionArgs
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.SubscriptionSource
import app.ui.helpers.bindText
import app.ui.helpers.getSystemBarInsets
import image.ImageResultKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.chat.ChatActionClickListener
import app.chat.ChatClickListener
import app.chat.DialogActionClickListener
import app.chat.NavigationClickListener
import app.main.BannerClickListener
import app.main.MainFragmentLongClickListener
import app.ui.ClickAction
import app.main.MainViewModel
import app.main.DestinationChangeListener
import app.main.SubsBannerSetup
import app.fragment.setBackwardTransitions
import common.NavigationProvider
import dimens.dpToPx
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import reselection.MainNavigationItemReselectedListener
import selection.MainNavigationItemSelectedListener
import subscription.SubscriptionUiState
import subscription.SubscriptionViewModel
import text.TextResultKey
import androidx.transition.Fade

class MainFragment : BaseFragment<MainViewModel>(R.layout.fragment_main) {
    override val viewModel: MainViewModel by viewModel()
    val binding: MainScreenBinding by viewBinding(MainScreenBinding::bind)
    /**
     * Resolved on first use, so it needs the child fragment container to exist already;
     * unsynchronised lazy means it must be touched from the main thread only.
     */
    private val navController by lazy(LazyThreadSafetyMode.NONE) {
        val navHost = childFragmentManager.findFragmentById(R.id.fragmentContainerView)
        (navHost as NavHostFragment).navController
    }

    /**
     * Built with SubscriptionSource.MAIN_BANNER as its parameter.
     */
    val subscriptionViewModel: SubscriptionViewModel by viewModel {
        parametersOf(
            SubscriptionSource.MAIN_BANNER
        )
    }
    private val navListener = DestinationChangeListener(this)

    /**
     * 1 means fully collapsed; it is stored so the layout listener in initLayout can re-apply it
     * once the title has a real width.
     */
    private var collapseProgress = 1f

    override fun setupOnCreate() {
        enterTransition = Fade()
    }

    override fun onNavigate() {
        setBackwardTransitions()
    }

    override fun onViewReady() {
        // An image result opens text recognition, passing the image along with true; a text result
        // opens a chat with that text.
        ImageResultKey.setFragmentResultListener(parentFragmentManager, this) {
            viewModel.navigate(
                R.id.action_mainFragment_to_textRecognitionFragment,
                // TextRecognitionFragment.newInstance(it, true): the arguments as that fragment reads them.
                bundleOf("TextRecognitionArgs" to TextRecognitionArgs(it, true))
            )
        }

        TextResultKey.setFragmentResultListener(parentFragmentManager, this) {
            viewModel.openChat(it)
        }
    }

    override fun setupBackPressHandler() {
    }

    override fun setupLayout() {
        // Pads only the bottom navigation by the system bar height and returns the insets
        // unconsumed, so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val sysBars = view.getSystemBarInsets(insets)

            binding.bottomNavigationView.updatePadding(bottom = sysBars.bottom)

            insets
        }
    }

    override fun initLayout() {
        setupLayout()
        with(binding.bottomNavigationView) {
            setupWithNavController(navController)
            setOnItemSelectedListener(MainNavigationItemSelectedListener(this@MainFragment))
            setOnItemReselectedListener(MainNavigationItemReselectedListener(this@MainFragment))
            // Looks up each menu item's view by its item id; items without a view get no
            // long-click listener.
            for (i in 0 until menu.size()) {
                val itemId = menu.getItem(i).itemId
                findViewById<View>(itemId)?.setOnLongClickListener(MainFragmentLongClickListener())
            }
        }

        // Restores the tab kept in the view model, so the selection survives view recreation.
        binding.bottomNavigationView.selectedItemId = viewModel.selectedTab.value.itemId

        lifecycleScope.launch { SubsBannerSetup(this@MainFragment)() }

        binding.settingsBtn.setOnClickListener(DialogActionClickListener(this, 4))
        binding.favoritesBtn.setOnClickListener(ClickAction(this, 3))

        with(binding.bottomPanel) {
            root.setOnClickListener(ChatActionClickListener(this@MainFragment, 3))
            sendButton.setOnClickListener(ChatClickListener(this@MainFragment, 3))
            messageInput.setOnClickListener(BannerClickListener(this@MainFragment, 0))
            actionButton.setOnClickListener(NavigationClickListener(this@MainFragment, 2))

            sendButton.rippleColor = ColorStateList.valueOf(0x00000000)
            sendButton.iconTint = ColorStateList.valueOf(
                requireContext().getColor(R.color.icon_secondary)
            )
            // Not focusable, so tapping the field runs its click listener instead of raising the
            // keyboard.
            messageInput.isFocusable = false
            messageInput.isClickable = true
        }

        binding.title.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // One-shot: removed on the first layout, when the title has its measured width,
                // which applyCollapseProgress needs for translationX.
                v.removeOnLayoutChangeListener(this)
                applyCollapseProgress(collapseProgress)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        navController.addOnDestinationChangedListener(navListener)
        lifecycleScope.launch {
            (activity as? NavigationProvider)?.appReadyFlow?.first { it }
            subscriptionViewModel.run {
                // Loading always becomes Ready; Pending becomes Ready only while billing reports
                // no subscription; any other state is left alone.
                when {
                    state.value == SubscriptionUiState.Loading -> {
                        state.value = SubscriptionUiState.Ready
                    }

                    state.value == SubscriptionUiState.Pending && !billingRepository.isSubscribed -> {
                        state.value = SubscriptionUiState.Ready
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        navController.removeOnDestinationChangedListener(navListener)
    }

    override fun bindViewModel() {
        super.bindViewModel()
        // Creates the subscription view model up front
        subscriptionViewModel
        with(viewModel) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection stops below STARTED and restarts on return, so the title and settings
                // icon follow the view model only while visible.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch { selectedTab.collect { binding.title.bindText(it.title) } }
                    launch { hasExpiredReminders.collect { binding.settingsBtn.setIconResource(if (it) R.drawable.ic_setting_with_reminder else R.drawable.ic_settings) } }
                }
            }
        }
    }

    /** The floating banner's commands (its paywall) go through this screen's navigation. */
    suspend fun observeSubscriptionBanner(subscriptionViewModel: SubscriptionViewModel) =
        collectState(subscriptionViewModel)

    fun updateScrollProgress(recyclerView: RecyclerView): Float {
        val offset = recyclerView.computeVerticalScrollOffset()

        val collapseDistancePx = resources
            .getDimensionPixelSize(R.dimen.main_tab_list_padding_top)
            .toFloat()

        // Progress is the offset over the collapse distance, capped at 1: with a 100 px distance,
        // an offset of 40 gives 0.4 and an offset of 250 gives 1.
        val rawProgress = if (offset <= collapseDistancePx) {
            offset / collapseDistancePx
        } else {
            1f
        }
        applyCollapseProgress(rawProgress)
        return rawProgress
    }

    fun applyCollapseProgress(progress: Float) {
        this.collapseProgress = progress
        // expansion runs opposite to progress: 0 when collapsed, 1 when fully expanded.
        val expansion = 1f - progress

        val label = binding.title
        // Scale runs from 1.4 at expansion 1 down to 1 at expansion 0, e.g. 1.2 at expansion 0.5.
        val scale = 0.4f * expansion + 1f

        label.scaleX = scale
        label.scaleY = scale

        label.translationY = dpToPx(68) * expansion

        // At scale 1.4 the label grows by 0.4 of its width; shifting it right by half of that
        // keeps its left edge in place when it scales around its centre.
        val extraWidth = label.width * scale - label.width
        label.translationX = extraWidth / 2

        binding.mainBg.alpha = expansion
        // The title background stays hidden until progress 0.9, then fades in linearly, e.g. 0.5
        // at progress 0.95 and 1 at progress 1.
        binding.titleBg.alpha = ((progress - 0.9f) / 0.1f).coerceIn(0f, 1f)
    }
}
