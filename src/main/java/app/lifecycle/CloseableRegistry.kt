package app.lifecycle

/**
 * CloseableRegistry provides a way to manage resources that need to be closed.
 * It is thread-safe and ensures that resources are closed only once.
 */
internal class CloseableRegistry {
    // Flag to track if the registry is closed.
    @Volatile
    private var closed = false

    // Lock for thread safety.
    private val lock = Any()

    // Map to store keyed closeables.
    private val keyedCloseables = mutableMapOf<String, AutoCloseable>()

    // Set to store closeables without keys.
    private val closeables = mutableSetOf<AutoCloseable>()

    // Function to safely close a closeable.
    private fun closeSafely(closeable: AutoCloseable?) {
        // A null closeable is a no-op. Any Exception from close is wrapped and thrown on, so it
        // stops the caller.
        try {
            closeable?.close()
        } catch (e: Exception) {
            // Wrap and rethrow to propagate the exception up the call stack.
            throw RuntimeException(e)
        }
    }

    /**
     * Adds a keyed AutoCloseable to the registry.
     * If the registry is already closed, the closeable is closed immediately.
     * If there's an existing closeable with the same key, it is closed.
     *
     * @param key The key for the closeable.
     * @param closeable The AutoCloseable to add.
     */
    fun addCloseable(key: String, closeable: AutoCloseable) {
        // Read before locking. Once closeAll has run, a new closeable is closed at once and never
        // stored.
        if (closed) {
            // If the registry is closed, close the closeable immediately.
            closeSafely(closeable)
            return
        }
        // put returns the value previously stored under the key, or null.
        val oldCloseable = synchronized(lock) {
            if (closed) closeable else keyedCloseables.put(key, closeable)
        }
        // Close the old closeable if it exists.
        closeSafely(oldCloseable)
    }

    /**
     * Closes all closeables in the registry.
     * It is safe to call this method multiple times; subsequent calls have no effect.
     */
    fun closeAll() {
        // Calls after the first return here, so each stored closeable is closed at most once by
        // this method.
        if (closed) return
        // Set under the lock so that addCloseable calls made from now on close their argument
        // instead of storing it.
        synchronized(lock) {
            if (closed) return
            closed = true
            // Close all keyed closeables.
            for (value in keyedCloseables.values) {
                // If a close throws, the exception leaves closeAll and later entries in both
                // collections are not closed.
                closeSafely(value)
            }

            // Close all non-keyed closeables.
            for (closeable in closeables) {
                closeSafely(closeable)
            }
            closeables.clear()
        }
    }

    /**
     * Retrieves a closeable from the registry by its key.
     *
     * @param key The key of the closeable to retrieve.
     * @return The closeable associated with the key, or null if not found.
     */
    fun <T : AutoCloseable> getCloseable(key: String): T? {
        @Suppress("UNCHECKED_CAST")
        return synchronized(lock) {
            // Unchecked cast: a wrong T fails with ClassCastException where the caller uses the
            // result, not here.
            keyedCloseables[key] as T?
        }
    }
}
