package chat.db;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import db.entities.ChatMessageDb;

public final class ChatMessageInsertCallable implements Callable<Long> {
    public final ChatMessageDaoImpl dao;
    public final ChatMessageDb entity;

    public ChatMessageInsertCallable(ChatMessageDaoImpl chatMessageDaoImpl, ChatMessageDb chatMessageDb) {
        this.dao = chatMessageDaoImpl;
        this.entity = chatMessageDb;
    }

    @Override // java.util.concurrent.Callable
    public final Long call() {
        // setTransactionSuccessful() is reached only when the insert returns without throwing; endTransaction() sits in finally and
        // runs on success and on failure.
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            // The long returned by insertAndReturnId is the value boxed and returned.
            long insertAndReturnId = dao.insertAdapter.insertAndReturnId(this.entity);
            database.setTransactionSuccessful();
            return Long.valueOf(insertAndReturnId);
        } finally {
            database.endTransaction();
        }
    }
}
