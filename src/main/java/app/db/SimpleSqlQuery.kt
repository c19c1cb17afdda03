/*
 * Wraps a fixed SQL string as a SqlQuery: sqlText returns it unchanged, and bindTo goes through
 * ArgumentBinder.bindArgs, which maps each Kotlin value to the matching typed bind call on a
 * SqlProgram.
 */
package app.db

import android.annotation.SuppressLint

class SimpleSqlQuery(val query: String) : SqlQuery {
    /**
     * Passes null arguments, so bindArgs returns at once and the statement gets no bound
     * parameters.
     */
    override fun bindTo(statement: SqlProgram) = ArgumentBinder.bindArgs(statement, null)

    override fun sqlText() = query

    object ArgumentBinder {
        // Binds each argument by its type at its 1-based position.
        @SuppressLint("SyntheticAccessor")
        @JvmStatic
        fun bindArgs(statement: SqlProgram, args: Array<Any?>?) {
            // A null array binds nothing, and an empty one skips the loop.
            args ?: return

            var index = 0
            val size = args.size
            while (index < size) {
                val arg = args[index]
                // SQL parameters are 1-based, so the element at index 0 binds at position 1.
                val bindIndex = index + 1
                when (arg) {
                    null -> statement.bindNull(bindIndex)
                    is Float -> statement.bindDouble(bindIndex, arg.toDouble())
                    is Double -> statement.bindDouble(bindIndex, arg)
                    is Long -> statement.bindLong(bindIndex, arg)
                    is Int -> statement.bindLong(bindIndex, arg.toLong())
                    is Short -> statement.bindLong(bindIndex, arg.toLong())
                    is Byte -> statement.bindLong(bindIndex, arg.toLong())
                    is ByteArray -> statement.bindBlob(bindIndex, arg)
                    is String -> statement.bindString(bindIndex, arg)
                    is Boolean -> statement.bindLong(bindIndex, if (arg) 1L else 0L)
                    else ->
                        throw IllegalArgumentException(
                            "Cannot bind $arg at index $bindIndex Supported " +
                                "types: Null, ByteArray, Float, Double, Long, Int, Short, " +
                                "Byte, String"
                        )
                }
                // Reusing bindIndex moves the loop forward by one, for example from index 0 to 1.
                index = bindIndex
            }
        }
    }
}
