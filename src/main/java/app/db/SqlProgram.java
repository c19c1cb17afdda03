/*
 * Binds argument values to a compiled SQL program by parameter index, with one method per value
 * type and one for null.
 */
package app.db;

import java.io.Closeable;

import org.jetbrains.annotations.NotNull;

public interface SqlProgram extends Closeable {
    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, @NotNull String value);

    void bindBlob(int index, @NotNull byte[] value);

    void bindNull(int index);
}
