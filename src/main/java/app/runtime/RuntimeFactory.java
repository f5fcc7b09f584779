/*
 * Builds Runtime objects from nine providers, following the same pattern as
 * EventDispatcherFactory. create wraps the providers, get resolves each one once per call and
 * forwards the values to newInstance, and newInstance calls the Runtime constructor directly.
 * Runtime here is the type in this package, which takes precedence over java.lang.Runtime inside
 * app.runtime.
 */
package app.runtime;

import config.Settings;

import store.EventStore;
import store.FileStore;

import scheduling.DrainScheduler;

import policy.RetryPolicy;

import provider.InstanceProvider;

import factory.InstanceFactory;

import android.content.Context;

import java.util.concurrent.Executor;

public final class RuntimeFactory implements InstanceFactory<Runtime> {
    private final InstanceProvider<Context> context;
    private final InstanceProvider<Settings> settings;
    private final InstanceProvider<EventStore> eventStore;
    private final InstanceProvider<EventWriter> eventWriter;
    private final InstanceProvider<Executor> executor;
    private final InstanceProvider<DrainScheduler> drainScheduler;
    /**
     * retryPolicy and backoffPolicy share the type RetryPolicy, so the compiler cannot catch them
     * being swapped. The constructor, create, newInstance and get all keep retryPolicy before
     * backoffPolicy, and any new call site must keep that order.
     */
    private final InstanceProvider<RetryPolicy> retryPolicy;
    private final InstanceProvider<RetryPolicy> backoffPolicy;
    private final InstanceProvider<FileStore> fileStore;

    /**
     * Stores the providers without calling them, so no dependency is created until get runs.
     */
    public RuntimeFactory(
            InstanceProvider<Context> context,
            InstanceProvider<Settings> settings,
            InstanceProvider<EventStore> eventStore,
            InstanceProvider<EventWriter> eventWriter,
            InstanceProvider<Executor> executor,
            InstanceProvider<DrainScheduler> drainScheduler,
            InstanceProvider<RetryPolicy> retryPolicy,
            InstanceProvider<RetryPolicy> backoffPolicy,
            InstanceProvider<FileStore> fileStore
    ) {
        this.context = context;
        this.settings = settings;
        this.eventStore = eventStore;
        this.eventWriter = eventWriter;
        this.executor = executor;
        this.drainScheduler = drainScheduler;
        this.retryPolicy = retryPolicy;
        this.backoffPolicy = backoffPolicy;
        this.fileStore = fileStore;
    }

    public static RuntimeFactory create(
            InstanceProvider<Context> context,
            InstanceProvider<Settings> settings,
            InstanceProvider<EventStore> eventStore,
            InstanceProvider<EventWriter> eventWriter,
            InstanceProvider<Executor> executor,
            InstanceProvider<DrainScheduler> drainScheduler,
            InstanceProvider<RetryPolicy> retryPolicy,
            InstanceProvider<RetryPolicy> backoffPolicy,
            InstanceProvider<FileStore> fileStore
    ) {
        return new RuntimeFactory(
                context,
                settings,
                eventStore,
                eventWriter,
                executor,
                drainScheduler,
                retryPolicy,
                backoffPolicy,
                fileStore
        );
    }

    /**
     * Takes already resolved dependencies so callers can build a Runtime without providers.
     * Nothing here checks for null; each value goes to the constructor as given.
     */
    public static Runtime newInstance(
            Context context,
            Settings settings,
            EventStore eventStore,
            EventWriter eventWriter,
            Executor executor,
            DrainScheduler drainScheduler,
            RetryPolicy retryPolicy,
            RetryPolicy backoffPolicy,
            FileStore fileStore
    ) {
        return new Runtime(
                context,
                settings,
                eventStore,
                eventWriter,
                executor,
                drainScheduler,
                retryPolicy,
                backoffPolicy,
                fileStore
        );
    }

    @Override
    public Runtime get() {
        // Providers are called in parameter order, context first and file store last, and each
        // call yields a new Runtime.
        return newInstance(
                context.get(),
                settings.get(),
                eventStore.get(),
                eventWriter.get(),
                executor.get(),
                drainScheduler.get(),
                retryPolicy.get(),
                backoffPolicy.get(),
                fileStore.get()
        );
    }
}
