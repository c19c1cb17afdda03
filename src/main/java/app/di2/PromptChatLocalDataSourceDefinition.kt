/*
 * Constructs the prompt chat local store from the Android context, the unnamed Json and the
 * ChatDatabase.
 */
package app.di2

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import prompt.datasource.local.PromptChatLocalDataSourceImpl
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The value is typed as the Impl class, and ModuleDefinition binds it as
 * PromptChatLocalDataSource. Its Json is the unqualified binding, not the api_json one used by the
 * API data source.
 */
val PromptChatLocalDataSourceDefinition: (Scope, ParametersHolder) -> PromptChatLocalDataSourceImpl = {
        scope: Scope,
        _: ParametersHolder ->
    PromptChatLocalDataSourceImpl(
      context = scope.androidContext(),
      json = scope.get(Json::class),
      db = scope.get(ChatDatabase::class),
    )
  }
