/*
 * Wraps the ChatDatabase binding in a ChatHistoryLocalDataSource.
 */
package app.di2

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import app.datastore.ChatHistoryLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ModuleDefinition binds this as a factory, so each request builds a new data source around the
 * ChatDatabase the scope resolves.
 */
val ChatHistoryLocalDataSourceDefinition: (Scope, ParametersHolder) -> ChatHistoryLocalDataSource = {
          scope: Scope,
          _: ParametersHolder ->
      ChatHistoryLocalDataSource(scope.get(ChatDatabase::class))
    }
