package app.work

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import com.cylemex.autopass.worker.UploadEventLogWorker

/**
 * Factory configuration for background upload work.
 */
object UploadWorkConfig {

    private val uploadConstraints: Constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    /**
     * A new request (with its own id) on each call. The worker runs only while a network
     * connection is available.
     */
    @JvmStatic
    fun createRequest(): OneTimeWorkRequest = OneTimeWorkRequest.Builder(
        UploadEventLogWorker::class.java
    )
        .setConstraints(uploadConstraints)
        .build()
}
