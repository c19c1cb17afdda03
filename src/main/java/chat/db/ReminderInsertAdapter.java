/*
 * Turns a ReminderDb into the five bind values of an insert-or-replace statement that Room's
 * insertion adapter runs for ReminderInsertCallable.
 */
package chat.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

import db.entities.ReminderDb;

public final class ReminderInsertAdapter extends EntityInsertionAdapter {
    public ReminderInsertAdapter(ChatDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) binds NULL in place of an id of 0, so a 0 id is stored as a missing key. OR
        // REPLACE means that a row which conflicts, such as an existing id 5, is replaced instead
        // of making the insert fail.
        return "INSERT OR REPLACE INTO `ReminderDb` (`id`,`promptCategoryId`,`chatHistoryId`,`messageId`,`remindTime`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        ReminderDb entity = (ReminderDb) value;
        statement.bindLong(1, entity.id);
        Integer promptCategoryId = entity.promptCategoryId;
        // A null promptCategoryId binds SQL NULL in slot 2 instead of a number.
        if (promptCategoryId == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, promptCategoryId.intValue());
        }
        statement.bindLong(3, entity.chatHistoryId);
        statement.bindLong(4, entity.messageId);
        statement.bindLong(5, entity.remindTime);
    }
}
