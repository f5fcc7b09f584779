/*
 * Builds EventDispatcher objects from four providers, so a dispatcher's dependencies are fetched
 * only when an instance is requested. create wraps the providers in a factory. get pulls one value
 * from each provider and hands them to newInstance. newInstance calls the package-private
 * constructor directly, for callers that already hold the dependencies.
 */
package app.runtime;

import store.EventStore;

import scheduling.DrainScheduler;

import provider.InstanceProvider;

import factory.InstanceFactory;

import java.util.concurrent.Executor;

public final class EventDispatcherFactory implements InstanceFactory<EventDispatcher> {
    private final InstanceProvider<Executor> executor;
    private final InstanceProvider<EventStore> eventStore;
    private final InstanceProvider<EventWriter> eventWriter;
    private final InstanceProvider<DrainScheduler> drainScheduler;

    public EventDispatcherFactory(
            InstanceProvider<Executor> executor,
            InstanceProvider<EventStore> eventStore,
            InstanceProvider<EventWriter> eventWriter,
            InstanceProvider<DrainScheduler> drainScheduler
    ) {
        this.executor = executor;
        this.eventStore = eventStore;
        this.eventWriter = eventWriter;
        this.drainScheduler = drainScheduler;
    }

    public static EventDispatcherFactory create(
            InstanceProvider<Executor> executor,
            InstanceProvider<EventStore> eventStore,
            InstanceProvider<EventWriter> eventWriter,
            InstanceProvider<DrainScheduler> drainScheduler
    ) {
        return new EventDispatcherFactory(executor, eventStore, eventWriter, drainScheduler);
    }

    public static EventDispatcher newInstance(
            Executor executor,
            EventStore eventStore,
            EventWriter eventWriter,
            DrainScheduler drainScheduler
    ) {
        return new EventDispatcher(executor, eventStore, eventWriter, drainScheduler);
    }

    /**
     * Each call asks every provider again and returns a new EventDispatcher. Whether two
     * dispatchers share a dependency depends on what the providers return.
     */
    @Override
    public EventDispatcher get() {
        return newInstance(executor.get(), eventStore.get(), eventWriter.get(), drainScheduler.get());
    }
}
