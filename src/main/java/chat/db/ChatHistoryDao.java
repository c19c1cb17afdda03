/*
 * Declares the chat-history persistence contract: one Flow that observes all histories, plus
 * insert and delete operations that deliver their results through the Continuation parameter.
 */
package chat.db;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import db.entities.ChatHistoryDb;

public abstract class ChatHistoryDao {
	@NotNull
	public abstract Flow<List<ChatHistoryDb>> observeAllChatHistories();

	public abstract Object deleteAllChatHistories(@NotNull Continuation<? super Unit> continuation);

	public abstract Object insertChatHistory(@NotNull ChatHistoryDb chatHistoryDb, @NotNull Continuation<? super Long> continuation);

	public abstract Object deleteChatHistoryById(int id, @NotNull Continuation<? super Unit> continuation);
}
