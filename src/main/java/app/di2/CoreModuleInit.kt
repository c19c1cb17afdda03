/*
 * Fills a Koin module with core storage. It includes the shared module, then registers one
 * DataStore<Preferences> and one ChatDatabase. Koin creates each from the Android context the
 * first time it is requested.
 */
package app.di2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.room.Room
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.chat.migrations.ChatMigration1To2
import app.chat.migrations.ChatMigration2To3
import app.chat.migrations.ChatMigration3To4
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import prefs.ChatDataStoreFileProvider
import shared.SharedModule

object CoreModuleInit : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Wraps SharedModule in its own module and includes it, so its definitions resolve
        // alongside the ones below.
        module.includes(org.koin.dsl.module(moduleDeclaration = SharedModule))

        val dataStoreDefinition = { scope: Scope, parameters: ParametersHolder ->
            val context = scope.androidContext()
            PreferenceDataStoreFactory.create(
                scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
                produceFile = ChatDataStoreFileProvider(context)
            )
        }

        // This is a single because DataStore allows only one active instance per file, and a
        // second instance on the same file would fail.
        module.single<DataStore<Preferences>>(definition = dataStoreDefinition)

        val databaseDefinition = { scope: Scope, parameters: ParametersHolder ->
            val context = scope.androidContext()
            val builder = Room.databaseBuilder(context, ChatDatabase::class.java, "ChatDatabase")
            val db = builder
                .addMigrations(
                    ChatMigration1To2(),
                    ChatMigration2To3(),
                    ChatMigration3To4()
                )
                .build()
            db
        }
        // This is a single so the app shares one Room instance and its connections, rather than
        // opening the database again for each request.
        module.single<ChatDatabase>(definition = databaseDefinition)
    }
}
