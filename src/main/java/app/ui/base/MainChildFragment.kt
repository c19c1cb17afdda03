/*
 * Base for fragments that run under a MainFragment. It hands every ScreenCommand to the nearest
 * enclosing MainFragment and locks BaseFragment's setup hooks as empty, so subclasses only
 * implement setupContent.
 */
package app.ui.base

import androidx.fragment.app.Fragment
import app.navigation.NavigationCommand.ScreenCommand
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.MainFragment
import ui.base.BaseFragment
import ui.base.BaseViewModel

abstract class MainChildFragment<V : BaseViewModel>(
    layoutId: Int,
) : BaseFragment<V>(layoutId) {
    abstract fun setupContent()
    /**
     * If no ancestor is a MainFragment, the command is dropped without any effect.
     */
    final override fun handleCommand(command: ScreenCommand) {
        findMainFragment()?.let { mainFragment ->
            mainFragment.handleCommand(command)
        }
    }

    final override fun setupOnCreate() {
    }

    final override fun onNavigate() {
    }

    // Walks up from this fragment through its parents to the enclosing MainFragment.
    fun findMainFragment(): MainFragment? {
        var parent: Fragment? = this
        // The walk starts at this fragment itself and climbs parentFragment until it reaches a
        // MainFragment or the null parent above the top-level fragment.
        while (parent != null && parent !is MainFragment) {
            parent = parent.parentFragment
        }
        return parent as? MainFragment
    }

    final override fun setupBackPressHandler() {
    }

    final override fun setupLayout() {
    }
}
