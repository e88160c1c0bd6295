/*
 * Runs a page-watch job on the app's coroutine scope. onCreate pulls a PageLoader and a
 * ScopeWrapper from the app component, onStartJob launches a TaskCoroutine given this service and
 * the job parameters, and onStopJob cancels that coroutine.
 */
package com.zenveria.app.monitor;

import android.app.job.JobParameters;
import android.app.job.JobService;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import unnamed.AnimatorUtils;
import unnamed.AppComponent2;
import unnamed.Objects2;
import unnamed.PageLoader;
import unnamed.ScopeWrapper;
import unnamed.TaskCoroutine;

public final class PageWatchJobService extends JobService {

    public ScopeWrapper appCoroutineScope;

    public Job watchJob;

    public PageLoader pageRepository;

    @Override
    public final void onCreate() {
        super.onCreate();
        AppComponent2 component = AnimatorUtils.getAppComponent(this);
        this.pageRepository = (PageLoader) component.pageProvider.get();
        this.appCoroutineScope = (ScopeWrapper) component.networkProvider.get();
    }

    @Override
    public final boolean onStartJob(JobParameters params) {
        params.getClass();
        ScopeWrapper scope = this.appCoroutineScope;
        if (scope != null) {
            // The Job is kept so onStopJob can cancel it; returning true tells JobScheduler the
            // work continues after this method returns.
            this.watchJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TaskCoroutine(this, params, null, (byte) 14));
            return true;
        }
        // Only reached when onCreate has not set the scope.
        Objects2.throwUninitialized("appCoroutineScope");
        throw null;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        params.getClass();
        Job job = this.watchJob;
        if (job != null) {
            job.cancel(null);
        }
        // Returning true asks JobScheduler to reschedule the stopped job.
        return true;
    }
}
