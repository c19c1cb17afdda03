package chat.db;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import coroutines.Continuation;
import db.entities.ChatHistoryDb;
import flow.Flow;

/**
 * Access to ChatHistoryDb rows. Methods that take a continuation deliver their result through it.
 */
public abstract class ChatHistoryDao {
	@NotNull
	public abstract Flow observeAllChatHistories();

	public abstract Object deleteAllChatHistories(@NotNull Continuation<? super Unit> continuation);

	public abstract Object insertChatHistory(@NotNull ChatHistoryDb chatHistoryDb, @NotNull InsertChatHistoryContinuation continuation);

	public abstract Object deleteChatHistoryById(int id, @NotNull Continuation<? super Unit> continuation);
}
