/*
 * Keeps the app in the foreground with one ongoing notification that summarizes the active
 * downloads. onCreate takes the download engine and an app-wide coroutine scope from the app
 * component and, on API 26 and above, registers the low-importance channel the notification posts
 * to. Each start command narrows the engine's current snapshot to active entries, builds the
 * notification from them, promotes the service with it, and launches a coroutine job only when no
 * job is still running. onDestroy cancels that job, so its work does not outlive the service.
 */
package com.zenveria.app.download.engine;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.format.Formatter;

import androidx.core.app.NotificationCompat;

import com.zenveria.app.R;
import com.zenveria.app.download.manager.DownloadsActivity;

import java.util.ArrayList;

import kotlin.ranges.RangesKt;

import kotlinx.coroutines.Job;

import unnamed.AnimatorUtils;
import unnamed.AppComponent2;
import unnamed.ArticleCoroutine;
import unnamed.Closeables;
import unnamed.DownloadInfo;
import unnamed.DownloadManager2;
import unnamed.FormatBits;
import unnamed.Objects2;
import unnamed.ScopeWrapper;

/** Foreground-сервис с уведомлением о ходе активных загрузок. */
public final class DownloadService extends Service {

    /**
     * Channel id shared by the channel created in onCreate and the builder in buildNotification;
     * the two must match, because on API 26 and above a notification needs an existing channel to
     * be shown.
     */
    private static final String CHANNEL = "downloads";
    /**
     * Every startForeground call passes this same id, so repeated start commands replace the
     * single notification instead of stacking new ones.
     */
    public static final int NOTIFICATION_ID = 7301;

    /**
     * Assigned in onCreate from the app component; onStartCommand fails through throwUninitialized
     * if it is still null.
     */
    public DownloadManager2 engine;
    /**
     * Handle of the coroutine launched by onStartCommand, kept so later starts can check whether
     * it is still active and onDestroy can cancel it.
     */
    public Job downloadJob;
    public ScopeWrapper appCoroutineScope;

    @Override
    public final void onCreate() {
        super.onCreate();
        AppComponent2 appComponent = AnimatorUtils.getAppComponent(this);
        this.engine = (DownloadManager2) appComponent.pushProvider.get();
        this.appCoroutineScope = (ScopeWrapper) appComponent.networkProvider.get();

        // notification channel 'downloads'
        final NotificationManager nm = getSystemService(NotificationManager.class);
        // NotificationChannel exists only from API 26; on older releases NotificationCompat
        // ignores the channel id passed to the builder.
        if (Build.VERSION.SDK_INT >= 26) {
            final String name = getString(R.string.action_downloads);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, name, NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public final int onStartCommand(final Intent intent, final int flags, final int startId) {
        final DownloadManager2 manager = this.engine;
        if (manager == null) {
            Objects2.throwUninitialized("engine");
            throw null;
        }

        // The snapshot is read once per start command, so the notification shows the active set at
        // that moment; entries whose isActive is false are left out of the title count and every
        // sum.
        Iterable downloads = (Iterable) manager.downloadsSnapshot.getValue();
        ArrayList active = new ArrayList();
        for (Object download : downloads) {
            if (((DownloadInfo) download).isActive()) {
                active.add(download);
            }
        }

        // Built before promotion because startForeground needs it; an empty active list still
        // yields a notification with a zero-count title and no progress bar.
        Notification buildNotification = buildNotification(active);

        final int type = (Build.VERSION.SDK_INT >= 29) ? 1 : 0; // DATA_SYNC
        if (Build.VERSION.SDK_INT >= 34) {
            startForeground(NOTIFICATION_ID, buildNotification, type);
        } else if (Build.VERSION.SDK_INT >= 29) {
            startForeground(NOTIFICATION_ID, buildNotification, type);
        } else {
            // Before API 29 only the two-argument startForeground exists, so no service type is
            // passed.
            startForeground(NOTIFICATION_ID, buildNotification);
        }

        Job job = this.downloadJob;
        // A new job starts only when there is none or the last one has finished or been cancelled;
        // start commands that arrive while it runs just refresh the notification.
        if (job == null || !job.isActive()) {
            ScopeWrapper coroutineScope = this.appCoroutineScope;
            if (coroutineScope == null) {
                Objects2.throwUninitialized("appCoroutineScope");
                throw null;
            }

            ArticleCoroutine articleCoroutine = new ArticleCoroutine(this, null, (byte) 15);
            this.downloadJob = Closeables.launch(coroutineScope, null, null, articleCoroutine, 3);
        }

        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        final Job job = this.downloadJob;
        // Cancelling ends the coroutine with the service; the field keeps the cancelled job, which
        // the isActive check in onStartCommand treats like no job.
        if (job != null) job.cancel(null);
    }

    /**
     * Works only from the list it is given and never reads the engine. setOnlyAlertOnce stops
     * rebuilds under the same id from alerting again, and the content intent opens
     * DownloadsActivity with FLAG_IMMUTABLE, which API 31 requires.
     */
    public final Notification buildNotification(final ArrayList active) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL);
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        builder.setContentIntent(PendingIntent.getActivity(this, 0,
                new Intent(this, DownloadsActivity.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

        // Exactly one active download gets the detailed view; zero or several take the aggregate
        // branch.
        DownloadInfo singleDownload = (active.size() == 1) ? (DownloadInfo) active.get(0) : null;
        if (singleDownload != null) {
            final long total = singleDownload.downloadedBytes;
            final long totalSize = singleDownload.totalBytes;

            builder.setContentTitle(singleDownload.fileName);
            final String str = FormatBits.append(Formatter.formatFileSize(this, singleDownload.bytesPerSecond), "/s");
            final String text;
            // A totalBytes of zero or less means the size is unknown, so the text drops the total
            // and shows only downloaded size and speed.
            if (totalSize > 0L) {
                text = Formatter.formatFileSize(this, total) + " / " + Formatter.formatFileSize(this, totalSize) + " · " + str;
            } else {
                text = Formatter.formatFileSize(this, total) + " · " + str;
            }
            builder.setContentText(text);

            if (totalSize > 0L) {
                // Progress uses a 0..1000 scale: 25,000,000 of 100,000,000 bytes gives 25,000,000
                // × 1000 / 100,000,000 = 250.
                final int progress = (int) ((total * 1000L) / totalSize);
                builder.setProgress(1000, progress, false);
            } else {
                // размер неизвестен — неопределённый прогресс
                builder.setProgress(0, 0, true);
            }
        } else {
            builder.setContentTitle(
                    getResources().getQuantityString(R.plurals.download_engine_active, active.size(), active.size()));

            long total = 0;
            for (Object download : active) {
                long totalSizeCopy = ((DownloadInfo) download).totalBytes;
                // A negative totalBytes adds nothing to the size sum, but that download's bytes
                // are still counted below, so the ratio can pass 1000.
                total += (totalSizeCopy >= 0L) ? totalSizeCopy : 0L;
            }

            long downloadedTotal = 0;
            for (Object download : active) {
                downloadedTotal += ((DownloadInfo) download).downloadedBytes;
            }

            long speedTotal = 0;
            for (Object download : active) {
                speedTotal += ((DownloadInfo) download).bytesPerSecond;
            }

            builder.setContentText(Formatter.formatFileSize(this, speedTotal) + "/s");

            // With no known size in the sum, no progress bar is set at all.
            if (total > 0L) {
                // coerceIn keeps the bar in range: 100 of 200 bytes plus 300 bytes of unknown size
                // gives 400 × 1000 / 200 = 2000, clamped to 1000.
                final int value = (int) RangesKt.coerceIn((downloadedTotal * 1000L) / total, 0L, 1000L);
                builder.setProgress(1000, value, false);
            }
        }

        final Notification act = builder.build();
        act.getClass();
        return act;
    }

    @Override
    public final IBinder onBind(final Intent intent) {
        // Binding is not supported; the service is used only through start commands.
        return null;
    }
}
