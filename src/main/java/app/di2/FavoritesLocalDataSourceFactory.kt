/*
 * Provides the favorites local data source as a FavoritesLocalDataSourceImpl over the
 * ChatDatabase.
 */
package app.di2

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import favorites.data.FavoritesLocalDataSource
import favorites.data.FavoritesLocalDataSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The value is typed as the interface, which matches ModuleDefinition's factory binding, and the
 * ChatDatabase is resolved without a qualifier on every call.
 */
val FavoritesLocalDataSourceFactory: (Scope, ParametersHolder) -> FavoritesLocalDataSource = {
            scope: Scope,
            _: ParametersHolder ->
        FavoritesLocalDataSourceImpl(db = scope.get(ChatDatabase::class))
      }
