/*
 * Reads pending events from an event store and hands each one to a writer, away from the caller's
 * thread. start submits scheduleDrain to the executor, scheduleDrain passes dispatchPending to the
 * drain scheduler's runExclusively, and dispatchPending loops over loadPending and writes each
 * event.
 */
package app.runtime;

import event.PendingEvent;

import store.EventStore;

import scheduling.DrainScheduler;

import java.util.concurrent.Executor;

public class EventDispatcher {
    private final Executor executor;
    private final EventStore eventStore;
    private final EventWriter eventWriter;
    private final DrainScheduler drainScheduler;

    /**
     * Package-private, so code outside app.runtime gets instances through EventDispatcherFactory.
     */
    EventDispatcher(Executor executor, EventStore eventStore, EventWriter eventWriter, DrainScheduler drainScheduler) {
        this.executor = executor;
        this.eventStore = eventStore;
        this.eventWriter = eventWriter;
        this.drainScheduler = drainScheduler;
    }

    // Passes every pending event from the store to the writer.
    private Object dispatchPending() {
        // An empty result writes nothing; if write throws, the loop ends and the events after it
        // in this pass are not written.
        for (PendingEvent event : eventStore.loadPending()) {
            eventWriter.write(event, 1);
        }
        return null;
    }

    private void scheduleDrain() {
        drainScheduler.runExclusively(this::dispatchPending);
    }

    // Runs the drain on the executor.
    public void start() {
        executor.execute(this::scheduleDrain);
    }
}
