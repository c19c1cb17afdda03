/*
 * Koin factory for ChatRepository that wraps ChatDatabase in a new ChatLocalDataSourceImpl on
 * every call and pairs it with a second dependency resolved by type; parameters are ignored.
 */
package app.di2

import app.chat.flow.ChatLocalDataSourceImpl
import app.repository.ChatRepository
import app.repository.ChatRepositoryImpl
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DatabaseChatRepositoryDefinition : Function2<Scope, ParametersHolder, ChatRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChatRepository {
        val dao = scope.get<ChatDatabase>()
        // The whole ChatDatabase is passed in; it must already be registered.
        return ChatRepositoryImpl(ChatLocalDataSourceImpl(dao), scope.get())
    }
}
