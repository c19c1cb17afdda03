package app.reminders

import android.os.Looper
import java.lang.reflect.Proxy
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, its clock moved on [stepMs] a round (frames, delays), until [condition] holds; fails after 5 s. */
internal fun waitFor(stepMs: Long = 0, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** An interface fake whose calls answer [answer] by method name. */
internal inline fun <reified T> fake(crossinline answer: (String) -> Any? = { null }): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            "toString" -> "fake " + T::class.java.simpleName
            else -> answer(method.name)
        }
    } as T
