package app.di

import app.di2.ChatDaoFactory2
import app.di2.DualDependencyFactory
import app.reminders2.ReminderRecord
import com.google.android.gms.internal.mlkit_vision_text_common.zzu
import ka.g_2
import ka.w_2
import ka.x_2
import pe.k0_2
import reminders.RemindersRepository

/**
 * One class implements both interfaces; componentFactory and valueMapper are separate instances of
 * it.
 */
class AppModule : g_2, zzu {

    override fun g(x: x_2): Any {
        // Each call builds a new instance from the set that is looked up.
        val set = x.g(w_2.a(com.google.mlkit.vision.common.internal.a_2.a_3::class.java))
        return com.google.mlkit.vision.common.internal.a_2(set)
    }

    override fun zza(value: Any?): Any? {
        // Throws ClassCastException for any other type, including null; a null a maps to an empty
        // string.
        val text = (value as dc.a_2.b_2).a
        return text ?: ""
    }

    companion object {
        @JvmField
        val componentFactory = AppModule()

        @JvmField
        val valueMapper = AppModule()

        @JvmStatic
        fun registerFactory(module: dj.a_2) {
            // ReminderRecord is registered with the Factory kind and is added to the module
            // unconditionally.
            val factory = bj.a_2(
                zi.a_2(
                    gj.c_2.c,
                    k0_2.a(ReminderRecord::class.java),
                    null,
                    ChatDaoFactory2,
                    zi.d_2.Factory,
                    ce.c0_2.d,
                ),
            )

            module.a(factory)
        }

        @JvmStatic
        fun registerSingleton(module: dj.a_2) {
            // RemindersRepository uses the Singleton kind; unlike the factory above, it also needs
            // the module passed in.
            val factory = com.google.android.gms.internal.mlkit_vision_text_common.a_2.d(
                zi.a_2(
                    gj.c_2.c,
                    k0_2.a(RemindersRepository::class.java),
                    null,
                    DualDependencyFactory,
                    zi.d_2.Singleton,
                    ce.c0_2.d,
                ),
                module,
            )

            // Eagerly created singletons are registered for start-up creation
            if (module.a) {
                module.b(factory)
            }
        }
    }
}
