/*
 * Declares the prompt-message persistence contract. Observers return Flows of lists, and insert,
 * update, fetch and delete operations complete asynchronously through their Continuation
 * parameter.
 */
package chat.db;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import db.entities.PromptChatMessageDb;

public abstract class PromptChatMessageDao {
	public abstract Object insertPromptMessage(@NotNull PromptChatMessageDb promptChatMessageDb, @NotNull Continuation<? super Long> continuation);

	@NotNull
	public abstract Flow<List<PromptChatMessageDb>> observeAllPromptMessages();

	public abstract Object deleteAllPromptMessages(@NotNull Continuation<? super Unit> continuation);

	/**
	 * Both ids must match; the category comes first and the chat history second in these
	 * signatures.
	 */
	public abstract Object deleteByChatAndCategory(int promptCategoryId, int chatHistoryId, @NotNull Continuation<? super Unit> continuation);

	/**
	 * Completes with the message whose id matches.
	 */
	public abstract Object getPromptMessageById(int id, @NotNull Continuation<? super PromptChatMessageDb> continuation);

	public abstract Object getPromptMessagesByChatAndCategory(int promptCategoryId, int chatHistoryId, @NotNull Continuation<? super List<PromptChatMessageDb>> continuation);

	/**
	 * Same filter as getPromptMessagesByChatAndCategory, but the Flow emits again as the table
	 * changes.
	 */
	@NotNull
	public abstract Flow<List<PromptChatMessageDb>> observePromptMessagesByChatAndCategory(int promptCategoryId, int chatHistoryId);

	public abstract Object deletePromptMessageById(int id, @NotNull Continuation<? super Unit> continuation);

	public abstract Object updatePromptMessage(@NotNull PromptChatMessageDb promptChatMessageDb, @NotNull Continuation<? super Unit> continuation);
}
