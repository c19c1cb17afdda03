/*
 * A bindable compiled statement that runs either as an insert or as an update or delete.
 */
package app.db;

public interface SqlStatement extends SqlProgram {
    long executeInsert();

    int executeUpdateDelete();
}
