package app.db.binding;

/**
 * A minimal binder that takes only null and long values by index.
 */
public interface ParamBinder {
    void bindNull(int index);
    void bindLong(int index, long value);
}
