/*
 * Wraps a Provider so that its result is created once and reused by every later get(). It uses
 * double-checked locking on the volatile instance field, and the first result is cached even when
 * it is null.
 */
package injection;

import javax.inject.Provider;

public final class LazySingletonProvider<T> implements Provider<T> {
    /**
     * A sentinel rather than null marks "not yet created", so a null result from the delegate is
     * still cached.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance = UNINITIALIZED;
    public volatile Provider<T> delegate;

    public LazySingletonProvider(Provider<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T get() {
        T value;
        T current = (T) this.instance;
        Object uninitialized = UNINITIALIZED;
        if (current == uninitialized) {
            // Double-checked locking: the delegate is asked at most once.
            synchronized (this) {
                value = (T) this.instance;
                if (value == uninitialized) {
                    value = this.delegate.get();
                    T existing = (T) this.instance;
                    // The lock is reentrant. If delegate.get() calls back into this provider, the
                    // inner call stores a value first, and a different outer result is rejected
                    // here.
                    if (!(existing == uninitialized) && existing != value) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + existing + " & " + value + ". This is likely due to a circular dependency.");
                    }
                    this.instance = value;
                    // Dropping the delegate lets it be released, because the cached instance is
                    // returned from now on.
                    this.delegate = null;
                }
            }
            return value;
        }
        value = current;
        return value;
    }
}
