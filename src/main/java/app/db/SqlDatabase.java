/*
 * Wraps a SQL database behind Closeable. Callers can run raw SQL, compile SqlStatement objects,
 * run SqlQuery objects into a Cursor (optionally with a CancellationSignal), and drive
 * transactions with begin, set-successful and end calls.
 */
package app.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;

import org.jetbrains.annotations.NotNull;

public interface SqlDatabase extends Closeable {
    void execSQL(@NotNull String sql);

    @NotNull
    SqlStatement compileStatement(@NotNull String sql);

    @NotNull
    Cursor rawQuery(@NotNull SqlQuery query);

    @NotNull
    Cursor rawQueryWithSignal(@NotNull SqlQuery query, CancellationSignal cancellationSignal);

    void beginTransaction();

    void beginTransactionNonExclusive();

    void endTransaction();

    void setTransactionSuccessful();

    boolean inTransaction();

    boolean isDbLockedByCurrentThread();

    boolean isOpen();
}
