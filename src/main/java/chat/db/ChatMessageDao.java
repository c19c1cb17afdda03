/*
 * Declares the coroutine-style data access contract for chat messages. Each one-shot method takes
 * a Continuation and returns Object, following the Kotlin suspend calling convention, while the
 * two observe methods return Flows of ChatMessageDb lists. ChatMessageDaoImpl supplies the
 * Room-backed bodies.
 */
package chat.db;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import java.util.List;

import db.entities.ChatMessageDb;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;


public abstract class ChatMessageDao {

    public abstract Object deleteAllMessages(@NotNull Continuation<? super Unit> continuation);

    public abstract Object deleteMessageById(int id, @NotNull Continuation<? super Unit> continuation);

    public abstract Object deleteMessagesByChatId(int chatHistoryId, @NotNull Continuation<? super Unit> continuation);

    /**
     * limit comes first and chatHistoryId second. The implementation returns the newest limit
     * rows, ordered by id descending.
     */
    public abstract Object getLatestMessages(int limit, int chatHistoryId, @NotNull Continuation<? super List<ChatMessageDb>> continuation);

    /**
     * Resumes with null when no message has that id, because ChatMessageByIdQuery returns null on
     * an empty cursor.
     */
    public abstract Object getMessageById(int id, @NotNull Continuation<? super ChatMessageDb> continuation);

    public abstract Object getMessagesByChatId(int chatHistoryId, @NotNull Continuation<? super List<ChatMessageDb>> continuation);

    public abstract Object insertMessage(@NotNull ChatMessageDb message, @NotNull Continuation<? super Long> continuation);

    @NotNull
    public abstract Flow<List<ChatMessageDb>> observeAllMessages();

    @NotNull
    public abstract Flow<List<ChatMessageDb>> observeMessagesByChatId(int chatHistoryId);

    public abstract Object updateMessage(@NotNull ChatMessageDb message, @NotNull Continuation<? super Unit> continuation);
}
