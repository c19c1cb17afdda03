package chat.db;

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
        // p() is reached only when the insert returns without throwing; k() sits in finally and
        // runs on success and on failure.
        ChatMessageDaoImpl dao = this.dao;
        s1.v_2 database = dao.database;
        database.c();
        try {
            // The long returned by g is the value boxed and returned.
            long insertAndReturnId = dao.insertAdapter.g(this.entity);
            database.p();
            return Long.valueOf(insertAndReturnId);
        } finally {
            database.k();
        }
    }
}
