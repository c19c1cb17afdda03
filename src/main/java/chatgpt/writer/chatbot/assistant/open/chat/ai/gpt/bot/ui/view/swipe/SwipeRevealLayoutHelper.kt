package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.swipe

/**
 * Keeps each list row's open/closed state by item key, so a recycled row shows its own item's
 * state, and closes the other rows when one opens.
 */
class SwipeRevealLayoutHelper {
    private val states = HashMap<String, Int>()
    private val layouts = HashMap<String, SwipeRevealLayout>()
    private var swipeEnabled = true

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
        layouts.values.forEach { it.dragLocked = !enabled }
    }

    /** The reminders list's name for [setSwipeKey]. */
    fun setItemId(layout: SwipeRevealLayout, itemId: String) = setSwipeKey(layout, itemId)

    fun setSwipeKey(layout: SwipeRevealLayout, key: String) {
        layouts.entries.removeAll { it.value === layout }
        layouts[key] = layout
        layout.dragLocked = !swipeEnabled
        layout.stateChangeListener = null
        if (states[key] == 2) layout.open(false) else layout.close(false)
        layout.stateChangeListener = SwipeRevealLayout.OnStateChangeListener { state ->
            states[key] = state
            if (state == 2) {
                layouts.filterKeys { it != key }.forEach { (otherKey, other) ->
                    states[otherKey] = 0
                    other.close(true)
                }
            }
        }
    }
}
