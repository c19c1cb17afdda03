package chat.db;

import android.database.Cursor;

import java.util.concurrent.Callable;

import db.entities.ReminderDb;

public final class ReminderByIdCallable implements Callable<ReminderDb> {
    public final ReminderDaoImpl dao;
    public final s1.x_2 statement;

    public ReminderByIdCallable(ReminderDaoImpl reminderDaoImpl, s1.x_2 query) {
        this.dao = reminderDaoImpl;
        this.statement = query;
    }

    @Override // java.util.concurrent.Callable
    public final ReminderDb call() {
        ReminderDb reminderDb;
        s1.x_2 statement = this.statement;
        // This statement serves a single call, so it is released in finally, unlike the favorite
        // callables that keep theirs.
        Cursor cursor = u1.b_2.b(this.dao.database, statement);
        try {
            int idIndex = u1.a_2.a(cursor, "id");
            int promptCategoryIdIndex = u1.a_2.a(cursor, "promptCategoryId");
            int chatHistoryIdIndex = u1.a_2.a(cursor, "chatHistoryId");
            int messageIdIndex = u1.a_2.a(cursor, "messageId");
            int remindTimeIndex = u1.a_2.a(cursor, "remindTime");
            // Only the first row is read and any further rows are ignored; no row gives null.
            if (cursor.moveToFirst()) {
                int i = cursor.getInt(idIndex);
                // Checked with isNull so a stored NULL stays null rather than being read as a
                // number.
                Integer num = cursor.isNull(promptCategoryIdIndex) ? null : Integer.valueOf(cursor.getInt(promptCategoryIdIndex));
                // remindTime is read as a long; the other numeric columns are read as ints.
                reminderDb = new ReminderDb(i, num, cursor.getInt(chatHistoryIdIndex), cursor.getInt(messageIdIndex), cursor.getLong(remindTimeIndex));
            } else {
                reminderDb = null;
            }
            return reminderDb;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
