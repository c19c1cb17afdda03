package chat.db;

import db.entities.ChatMessageDb;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import repository.LoadChatMessagesContinuation;
import repository.LoadLatestMessagesContinuation;

/**
 * Contract for chat message storage. The methods other than the observe methods finish through
 * their trailing continuation argument.
 */
public abstract class ChatMessageDao {

    public abstract Object deleteAllMessages(@NotNull fe.d_2<? super Unit> p0);

    public abstract Object deleteMessageById(int p0, @NotNull fe.d_2<? super Unit> p1);

    public abstract Object deleteMessagesByChatId(int id, @NotNull fe.d_2<? super Unit> p1);

    /**
     * limit caps the number of rows; in the implementation the highest ids come first.
     */
    public abstract Object getLatestMessages(int limit, int chatHistoryId, @NotNull LoadLatestMessagesContinuation p2);

    public abstract Object getMessageById(int id, @NotNull GetMessageByIdContinuation p1);

    public abstract Object getMessagesByChatId(int chatHistoryId, @NotNull LoadChatMessagesContinuation p1);

    public abstract Object insertMessage(@NotNull ChatMessageDb message, @NotNull InsertMessageContinuation continuation);

    @NotNull
    public abstract lh.h0_2 observeAllMessages();

    @NotNull
    public abstract lh.h0_2 observeMessagesByChatId(int chatHistoryId);

    public abstract Object updateMessage(@NotNull ChatMessageDb message, @NotNull fe.d_2<? super Unit> p1);
}
