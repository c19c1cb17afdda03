/*
 * Builds the chat API data source from the ChatApi binding and a named Json instance, ignoring the
 * parameters.
 */
package app.di2

import app.api.ChatApi
import app.remote.ChatApiDataSource
import kotlinx.serialization.json.Json
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The api_json qualifier selects a separate Json binding, so the unqualified Json that
 * PromptChatLocalDataSourceDefinition resolves does not match it.
 */
val ApiServiceDefinition: (Scope, ParametersHolder) -> ChatApiDataSource = {
            scope: Scope,
            _: ParametersHolder ->
        ChatApiDataSource(
          api = scope.get(ChatApi::class),
          json = scope.get(Json::class, named("api_json")),
        )
      }
