/*
 * Runs a bound lookup for a single reminder once and maps the first row, if there is one, into a
 * ReminderDb. Unlike the favorite callables, it releases its query in the same finally block that
 * closes the cursor, so an instance must not be called twice. This suits the one-shot
 * CoroutinesRoom.execute used by ReminderDaoImpl.getReminderById.
 */
package chat.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

import db.entities.ReminderDb;

public final class ReminderByIdCallable implements Callable<ReminderDb> {
    public final ReminderDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public ReminderByIdCallable(ReminderDaoImpl reminderDaoImpl, RoomSQLiteQuery query) {
        this.dao = reminderDaoImpl;
        this.statement = query;
    }

    @Override // java.util.concurrent.Callable
    public final ReminderDb call() {
        ReminderDb reminderDb;
        Cursor cursor = DBUtil.query(this.dao.database, statement, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int promptCategoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "promptCategoryId");
            int chatHistoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatHistoryId");
            int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
            int remindTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remindTime");
            // No row gives null; otherwise only the first row is used.
            if (cursor.moveToFirst()) {
                // id, chatHistoryId and messageId are read as plain ints, and only
                // promptCategoryId is checked for null.
                int id = cursor.getInt(idIndex);
                // A NULL promptCategoryId stays null rather than becoming 0.
                Integer promptCategoryId = cursor.isNull(promptCategoryIdIndex) ? null : Integer.valueOf(cursor.getInt(promptCategoryIdIndex));
                reminderDb = new ReminderDb(id, promptCategoryId, cursor.getInt(chatHistoryIdIndex), cursor.getInt(messageIdIndex), cursor.getLong(remindTimeIndex));
            } else {
                reminderDb = null;
            }
            return reminderDb;
        } finally {
            cursor.close();
            // The query is released after the cursor closes, even if mapping throws, so it is
            // given back when the single lookup ends.
            statement.release();
        }
    }
}
