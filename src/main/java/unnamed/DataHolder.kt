/*
 * Each DataHolder plays one role chosen by kind and keeps up to three collaborators in second,
 * third and first. As a Provider, get builds a NetworkMonitor from three nested providers when
 * kind is 18 and throws for any other kind. As an xCrash callback, onCrash turns a tombstone into
 * a report, stores it when the reporter is enabled and has a current session, and deletes the
 * tombstone once the report is saved. copyToDownloads and saveToDownloads write files into the
 * shared Downloads collection through the application held in second.
 */
package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.res.AssetManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.os.SystemClock
import android.os.Trace
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillId
import android.webkit.MimeTypeMap

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.LayoutParams

import com.zenveria.app.BrowserApp
import com.zenveria.app.DefaultBrowserActivity
import com.zenveria.app.R

import java.io.EOFException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.concurrent.Executors

import dagger.internal.Provider

import kotlin.coroutines.Continuation

import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.builtins.ListSerializer

import xcrash.ICrashCallback
import xcrash.TombstoneManager
import xcrash.TombstoneParser

/**
 * Multi-purpose holder; [kind] selects the role an instance plays and how
 * [first], [second] and [third] are used.
 */
class DataHolder : Provider<Any?>, ICrashCallback {
    /**
     * Fixed to 29, 5, 10, 23 or 2 by the typed constructors, or taken from the caller; get only
     * handles 18.
     */
    @JvmField
    var kind: Byte = 0

    @JvmField
    var first: Any? = null

    /**
     * Each constructor that takes collaborators stores its first argument here; third gets the
     * second argument and first gets the third.
     */
    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor(app: BrowserApp, listener: Any?, component: BrowserSettings) {
        kind = 29

        second = app
        third = listener
        first = component
    }

    /** The presenter's file copier (TripleFactory 5): copyToDownloads writes through app. */
    constructor(app: Application, cache: Releasable, dispatchers: AppDispatchers) {
        kind = 5

        second = app
        third = cache
        first = dispatchers
    }

    /**
     * z is not used; the three slots stay null.
     */
    constructor(b: Byte, z: Boolean) {
        kind = b
    }

    constructor(o: Any?, b: Byte) {
        kind = b

        second = o
    }

    constructor(o: Any?, o1: Any?, o2: Any?, b: Byte) {
        kind = b

        second = o
        third = o1
        first = o2
    }

    constructor(holder: ResourceProvider, tabsManager: SessionTabsManager, flags: BookmarkDatabase) {
        kind = 10

        second = holder
        third = tabsManager
        first = flags
    }

    constructor(assets: AssetManager, scope: AppDispatchers) {
        kind = 23

        second = assets
        third = scope

        // Unlike the other constructors, first holds a serializer for lists of AssetRecord rather
        // than an argument.
        first = ListSerializer(AssetRecord.serializer())
    }

    constructor(holder: ResourceProvider, component: BrowserSettings, activityManager: ActivityManager) {
        kind = 2

        second = holder
        third = component
        first = activityManager
    }

    fun copyToDownloads(
        file: File,
        source: String,
        apkType: String?,
        name: String,
        continuation: Continuation<Any?>
    ): Any? {
        // The copy runs in CopyFileBlock, built with this holder, on Dispatchers.IO and resumes
        // the caller through continuation.
        return KotlinSupport.runWithContext(
            Dispatchers.IO,
            CopyFileBlock(this, file, source, apkType, name, null),
            continuation
        )
    }

    fun createLoader(): ServiceHolder {
        // Before building, third must hold a Boolean and first an AppCompatActivity, because the
        // non-null casts below fail on null.
        BuilderChecks.requireSet(third as Boolean?, Boolean::class.javaObjectType)
        BuilderChecks.requireSet(first as AppCompatActivity?, Activity::class.java)
        return ServiceHolder(second as AppComponent2, null, third as Boolean, first as AppCompatActivity)
    }

    override fun onCrash(log: String?, logSummary: String?) {
        // Every failure in the callback is caught and logged, so crash handling never throws back
        // into xCrash.
        try {
            // second is the crash type string; the report also gets the current time and the
            // reporter's start time.
            val report = CrashReports.fromTombstone(
                TombstoneParser.parse(log, logSummary),
                second as String?,
                (third as CrashReporter).buildInfo,
                System.currentTimeMillis(),
                (third as CrashReporter).startTime
            )
            val reporter = third as CrashReporter
            // Only an ANR whose report was saved schedules an upload here.
            val isAnr = "anr" == second as String?
            var saved = false
            // If the reporter is disabled or has no current session, nothing is saved and the
            // tombstone stays on disk.
            if (reporter.enabled) {
                val session = reporter.currentSession()
                if (session != null) {
                    saved = reporter.store.save(session, report)
                    if (saved && isAnr) {
                        try {
                            reporter.schedule(CrashUploadTask(reporter, 0))
                        } catch (e: Throwable) {
                            // scheduling failures must not break crash handling
                        }
                    }
                }
            }

            // The tombstone is deleted only after a successful save, so an unsaved crash can be
            // retried later.
            if (saved && log != null) {
                TombstoneManager.deleteTombstone(log)
            }
        } catch (e: Throwable) {
            Log.w("CrashReporter", "crash callback failed", e)
        }
    }

    override fun get(): Any? {
        return when (kind.toInt()) {
            // Each call pulls fresh values from the three providers and returns a new
            // NetworkMonitor.
            18 -> {
                val settings = (second as Provider<*>).get() as ScopeWrapper?
                val manager = (third as Provider<*>).get() as ConnectivityManager?
                val config = (first as Provider<*>).get() as Logger2?
                NetworkMonitor(settings, manager, config)
            }
            else -> {
                throw AssertionError(kind)
            }
        }
    }

    override fun toString(): String {
        // Every kind falls through to the default Object text.
        return when (kind.toInt()) {
            else -> {
                super.toString()
            }
        }
    }

    /**
     * Returns the number of bytes copied, or 0 when MediaStore creates no entry.
     */
    fun saveToDownloads(source: InputStream, displayName: String, folder: String): Long {
        // For folder "logs" the entry lands under "Download/logs".
        val relativePath = Environment.DIRECTORY_DOWNLOADS + "/" + folder
        val values = ContentValues()
        values.put("_display_name", displayName)
        values.put("relative_path", relativePath)
        // MediaStore guesses no type for an extension it does not know (".log"): unknown is binary.
        values.put("mime_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            displayName.substringAfterLast('.', "").lowercase(Locale.ROOT)) ?: "application/octet-stream")
        val contentResolver = (second as BrowserApp).contentResolver
        // insert returns null when no entry is created, which leads to the warning and the 0
        // result.
        val uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
        if (uri != null) {
            try {
                val stream = contentResolver.openOutputStream(uri) ?: throw IOException("No stream for $uri")
                // use closes only the output stream, while the caller still owns source; bytes
                // move through an 8192-byte buffer.
                return stream.use { source.copyTo(it, 8192) }
            } catch (e: Exception) {
                // drop the incomplete entry before reporting the failure
                contentResolver.delete(uri, null, null)
                // Other exceptions are wrapped, so callers only ever see IOException.
                throw (e as? IOException) ?: IOException(e)
            }
        }
        Log.w("DataHolder", "MediaStore refused ".plus(displayName))
        return 0L
    }

}
