package com.cylemex.autopass.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.runtime.EventDispatcherFactory
import java.util.concurrent.Executor
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Uploads the event log (UploadWorkConfig enqueues it after each push): the runtime's dispatcher
 * hands every pending entry to the writer, here on the worker's own thread.
 */
class UploadEventLogWorker(context: Context, params: WorkerParameters) : Worker(context, params), KoinComponent {
    override fun doWork(): Result {
        EventDispatcherFactory.newInstance(Executor(Runnable::run), get(), get(), get()).start()
        return Result.success()
    }
}
