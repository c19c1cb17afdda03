/*
 * A query given as SQL text plus a step that binds its arguments.
 */
package app.db;

import org.jetbrains.annotations.NotNull;

public interface SqlQuery {
    void bindTo(@NotNull SqlProgram program);

    @NotNull
    String sqlText();
}
