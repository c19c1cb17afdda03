/*
 * Base fragment that ties a view model's navigation command flow to the screen. onCreate runs
 * setupOnCreate, then onNavigate. onViewCreated binds the view model, then runs setupData,
 * setupLayout through initLayout, onViewReady, and finally the back-press handler, in that order.
 * Commands are collected only while the view is started, cleared as they arrive, and routed to the
 * fragment or the activity.
 */
package ui.base

import timber.log.Timber
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.fragment.describe
import app.fragment.handleCommand
import app.fragment.handleNavCommand
import app.navigation.NavigationCommand
import kotlinx.coroutines.launch

abstract class BaseFragment<Vm : BaseViewModel>(layout: Int) : Fragment(layout) {

    abstract val viewModel: Vm

    abstract fun setupOnCreate()

    open fun setupNavigationCommands(viewModel: BaseViewModel) {
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view falls below STARTED and restarts
            // it on return, so no commands are handled while the screen is stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    collectState(viewModel)
                }
            }
        }
    }

    open fun handleCommand(command: NavigationCommand.ScreenCommand) {
        // Calls onNavigate before any forward navigation, just as onCreate does.
        if (command is NavigationCommand.To) {
            this.onNavigate()
        }

        try {
            handleNavCommand(command)
        } catch (e: IllegalArgumentException) {
            Timber.e(e, command.describe(resources))
        }
    }

    fun resetViewModel() {
        viewModel.resetState()
    }

    open fun bindViewModel() {
        setupNavigationCommands(viewModel)
    }

    open fun onViewReady() {
    }

    open fun setupData() {
    }

    abstract fun setupLayout()

    abstract fun onNavigate()

    open fun initLayout() {
        setupLayout()
    }

    open fun setupBackPressHandler() {
        // Tied to the view lifecycle; a back press resets the view model, which by default sends
        // Back.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { resetViewModel() }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupOnCreate()
        onNavigate()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
        setupData()
        initLayout()
        onViewReady()
        setupBackPressHandler()
    }

    suspend fun collectState(viewModel: BaseViewModel) {
        viewModel.commands.collect {
            // Clears the command as soon as it arrives, so the StateFlow does not replay it when
            // collection restarts after the view returns to STARTED.
            viewModel.commandFlow.value = null
            when (it) {
                is NavigationCommand.ScreenCommand -> {
                    handleCommand(it)
                }

                is NavigationCommand.AppCommand -> {
                    requireActivity().handleCommand(it)
                }

                // null is the cleared state, including the value that arrives right after
                // clearing.
                null -> {
                    // do nothing
                }
            }
        }
    }
}
