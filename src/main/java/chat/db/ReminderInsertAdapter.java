package chat.db;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

import db.entities.ReminderDb;

public final class ReminderInsertAdapter extends s1.j_2 {
    public ReminderInsertAdapter(ChatDatabase database) {
        super(database, 1);
    }

    @Override
    public final String c() {
        // An id of 0 becomes NULL through nullif, so the row is stored without an explicit id; a
        // conflicting existing row is replaced instead of failing.
        return "INSERT OR REPLACE INTO `ReminderDb` (`id`,`promptCategoryId`,`chatHistoryId`,`messageId`,`remindTime`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void e(x1.f_2 statement, Object value) {
        // Indexes 1 to 5 follow the column order in the SQL above.
        ReminderDb entity = (ReminderDb) value;
        statement.J(1, entity.id);
        Integer promptCategoryId = entity.promptCategoryId;
        // promptCategoryId is the only nullable field; unboxing a null would throw
        // NullPointerException.
        if (promptCategoryId == null) {
            statement.j0(2);
        } else {
            statement.J(2, promptCategoryId.intValue());
        }
        statement.J(3, entity.chatHistoryId);
        statement.J(4, entity.messageId);
        statement.J(5, entity.remindTime);
    }
}
