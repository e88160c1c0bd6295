/*
 * Keeps one hourly background job in step with the stored watches. If the repository returns no
 * watches, the job is cancelled. Otherwise the job is scheduled only when no job with the same ID
 * is pending.
 */
package unnamed

import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import com.zenveria.app.monitor.PageWatchJobService
import kotlin.time.Duration.Companion.hours

class PageWatchScheduler(
    private val app: Application,
    private val repository: OptionsRepository,
) {
    suspend operator fun invoke() {
        val watches = repository.fetchAll()

        if (watches.isEmpty()) {
            app.getSystemService(JobScheduler::class.java)!!.cancel(JOB_ID)
        } else {
            val existing = app.getSystemService(JobScheduler::class.java)!!.getPendingJob(JOB_ID)
            // Returning here when a job is already pending keeps it as it is. Calling schedule
            // again with the same ID would replace it.
            if (existing != null) return

            val jobInfo = JobInfo.Builder(
                JOB_ID,
                ComponentName(app, PageWatchJobService::class.java),
            ).setPeriodic(1.hours.inWholeMilliseconds)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .build()

            app.getSystemService(JobScheduler::class.java)!!.schedule(jobInfo)
        }
    }

    companion object {
        private const val JOB_ID = 2002875491
    }
}
