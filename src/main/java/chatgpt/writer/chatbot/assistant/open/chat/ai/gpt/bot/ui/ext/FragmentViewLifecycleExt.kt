/*
 * Provides a property delegate whose value is built on first read and tied to the fragment's
 * current view lifecycle. Reading the value registers an observer, and ON_DESTROY of the view
 * clears the value, so the next view builds its own. Reads while the view lifecycle is DESTROYED
 * throw.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// Value lives as long as the fragment's view and is recreated for a new view
fun <T : Any> Fragment.viewLifecycleAware(
    initializer: () -> T,
): ReadOnlyProperty<Fragment, T> {
    val fragment = this
    return object : ReadOnlyProperty<Fragment, T>, LifecycleEventObserver {
        private var value: T? = null

        /**
         * viewLifecycleOwner itself throws when the fragment has no view.
         */
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            return fragment.viewLifecycleOwner.lifecycle.let {
                if (it.currentState == Lifecycle.State.DESTROYED) {
                    throw IllegalAccessException("Can't access adapter in view Destroyed state")
                }
                if (value == null) {
                    // The observer is added only when the value is built, so each view lifecycle
                    // gets one observer.
                    fragment.viewLifecycleOwner.lifecycle.addObserver(this)
                    value = initializer()
                }
                value!!
            }
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
                // Clearing the value means a later getValue on a new view builds a fresh value.
                value = null
            }
        }
    }
}
