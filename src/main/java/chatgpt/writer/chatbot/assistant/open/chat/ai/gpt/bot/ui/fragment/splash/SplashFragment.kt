/*
 * Shows the splash screen and starts loading. Once the hosting activity reports the app as ready,
 * it plays the logo and background animations, fades the background down and the icon in, then
 * asks the splash view model to load data. The base fragment's setup hooks stay empty, apart from
 * a fade applied when navigating away.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.splash

import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import ui.base.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import app.ui.binding.SplashBinding
import common.NavigationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import splash.SplashViewModel
import androidx.transition.Fade

class SplashFragment : BaseFragment<SplashViewModel>(R.layout.fragment_splash) {

    override val viewModel: SplashViewModel by viewModel()
    private val binding by viewBinding(SplashBinding::bind)

    override fun setupOnCreate() {
        // no op
    }

    /**
     * Setting a Fade as the exit transition makes the splash fade out when the next destination
     * replaces it.
     */
    override fun onNavigate() {
        exitTransition = Fade()
    }

    override fun setupLayout() {
        // no op
    }

    override fun initLayout() {
        // If the activity is not a NavigationProvider or provides no flow, the safe calls skip the wait
        // and the animations start immediately.
        lifecycleScope.launch {
            // Suspend until the hosting activity's flow emits true
            (activity as? NavigationProvider)?.appReadyFlow?.first {
                // With this predicate, false emissions keep the coroutine waiting. If the fragment
                // is destroyed first, lifecycleScope cancels the wait and nothing below runs.
                it == true
            }
            binding.splashAnimationLogoView.playAnimation()
            binding.splashAnimationBgView.playAnimation()

            // The background fades to 10% opacity over 1000 ms after a 300 ms delay, ending at
            // about 1300 ms.
            binding.splashAnimationBgView.animate()
                .setDuration(1000)
                .alpha(0.1f)
                .setStartDelay(300)
                .start()

            // The icon fades to full opacity over 600 ms after a 1000 ms delay, finishing at about
            // 1600 ms.
            binding.icon.animate()
                .setDuration(600)
                .alpha(1f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setStartDelay(1000)
                .start()

            // loadData starts right after the animations are started, not after they end. Because
            // it runs on viewModelScope, it is not cancelled with this lifecycle coroutine.
            viewModel.viewModelScope.launch {
                viewModel.loadData()
            }
        }
    }
}
