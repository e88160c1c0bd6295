/*
 * Runs the browser window's user actions: opening other screens, copying and sharing text,
 * starting downloads, saving images and closing the window. The constructor stores each service in
 * an untyped slot, and each action casts its slot back to the type it needs. So a slot read by an
 * action must hold that type, or the cast throws ClassCastException. Closing goes through
 * exitBrowser, which treats an incognito window differently from a normal one.
 */
package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.zenveria.app.DefaultBrowserActivity
import com.zenveria.app.IncognitoBrowserActivity
import com.zenveria.app.R
import com.zenveria.app.settings.activity.SettingsActivity
import com.zenveria.app.transfer.TransferActivity
import com.zenveria.app.userscript.manager.UserScriptsActivity
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.graphics.Bitmap

// Shared holder: each constructor gives the slots below a different meaning.
@Suppress("UNCHECKED_CAST")
class BrowserActions {
	val owner: Any
	val peer: Any?
	var state: Any? = null
	var pending: Any? = null
	var flag: Boolean = false
	var source: Any? = null
	var scope: Any? = null
	var marker: Any? = null
	var handle: Any? = null
	var service: Any? = null


	/**
	 * Calls prepareExit before any window is closed. In incognito it removes the app task whose
	 * top activity is IncognitoBrowserActivity. Otherwise it only finishes the owning activity.
	 */
	suspend fun exitBrowser() {
		(pending as ExitHandler).prepareExit()
		if (flag) {
			val appTasks = (source as ActivityManager).appTasks
			// first throws NoSuchElementException when no task matches.
			val task = appTasks.first { task ->
				val taskInfo = task.taskInfo
				// A task with no task info or no top activity yields null here, so it never
				// matches.
				val className = taskInfo?.topActivity?.className
				className == IncognitoBrowserActivity::class.java.name
			}
			task.finishAndRemoveTask()
		} else {
			(owner as FragmentActivity).finish()
		}
	}

	fun copyUrl(text: String) {
		val manager = peer as ClipboardManager
		// Replaces whatever clip was primary, labelled "URL".
		manager.setPrimaryClip(ClipData.newPlainText("URL", text))
	}

	/**
	 * Returns at once. The download runs as a coroutine in the stored scope, so it lasts only as
	 * long as that scope.
	 */
	fun startDownload(request: DownloadRequest2) {
		(scope as CoroutineScope).launch(block = BrowserDownloadTask(this, request, null, 12.toByte()) as suspend CoroutineScope.() -> Unit)
	}


	fun openIncognito(url: String?) {
		val activity: Activity = owner as FragmentActivity
		val intent = Intent(activity, IncognitoBrowserActivity::class.java)
		// A null url leaves the intent with no data, so the incognito window opens without a page.
		val uri: Uri? = if (url != null) Uri.parse(url) else null
		intent.setData(uri)
		activity.startActivity(intent)
	}


	fun openAiSettings() {
		val context: Context = owner as FragmentActivity
		context.startActivity(Intent(context, SettingsActivity::class.java).putExtra("screen", "AI"))
	}

	fun openInBrowser(url: String) {
		val context: Context = owner as FragmentActivity
		// Names DefaultBrowserActivity explicitly, so the VIEW intent never goes through the
		// system chooser.
		val intent = Intent(context, DefaultBrowserActivity::class.java).setAction("android.intent.action.VIEW")
		val uri = Uri.parse(url)
		context.startActivity(intent.setData(uri))
	}

	fun openTransfers() {
		val context: Context = owner as FragmentActivity
		context.startActivity(Intent(context, TransferActivity::class.java))
	}

	fun openUserScripts() {
		val context: Context = owner as FragmentActivity
		context.startActivity(Intent(context, UserScriptsActivity::class.java))
	}

	/**
	 * Request headers are built from the url and optional referrer. The last argument is !flag, so
	 * it is true only outside incognito.
	 */
	fun openInPlayer(url: String, title: String?, mimeType: String?, referrer: String?) {
		val activity = owner as FragmentActivity
		val uri = Uri.parse(url)
		activity.startActivity(
			PlayerIntents.create(activity, uri, title, mimeType, RequestHeaders.build(activity, url, referrer), !flag)
		)
	}

	fun share(text: String, subject: String?) {
		val holder = handle as ActivityHolder
		// Empty or whitespace-only text opens nothing.
		if (!text.isBlank()) {
			val intent = Intent("android.intent.action.SEND")
			intent.setType("text/plain")
			// The subject extra is added only when one is given.
			if (subject != null) {
				intent.putExtra("android.intent.extra.SUBJECT", subject)
			}
			intent.putExtra("android.intent.extra.TEXT", text)
			val activity: Activity = holder.activity
			activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.dialog_title_share)))
		}
	}


	/**
	 * Each argument goes into one slot: activity to owner, clipboard to peer, exit handler to
	 * pending, incognito to flag, and so on.
	 */
	constructor(
		activity: FragmentActivity,
		clipboard: ClipboardManager,
		logger: Logger2,
		exitHandler: ExitHandler,
		incognito: Boolean,
		activityManager: ActivityManager,
		scope: CoroutineScope,
		historyStore: PlayHistoryStore,
		activityHolder: ActivityHolder,
		shortcuts: ImageListener
	) {
		owner = activity
		peer = clipboard
		state = logger
		pending = exitHandler
		flag = incognito
		source = activityManager
		this.scope = scope
		marker = historyStore
		handle = activityHolder
		service = shortcuts
	}

	/** The browser window's activity. */
	val activity: FragmentActivity
		get() = owner as FragmentActivity

	/**
	 * Same cast of owner as activity.
	 */
	val host: FragmentActivity
		get() = owner as FragmentActivity

	/** Pins shortcuts and web apps to the home screen (ShortcutPinner, or the launcher broadcast before Android 8). */
	val shortcuts: ImageListener
		get() = service as ImageListener

	/** Whether this is the incognito window (the flag slot). */
	val active: Boolean
		get() = flag

	/**
	 * Alias that forwards unchanged.
	 */
	fun shareText(text: String, subject: String?) = share(text, subject)

	suspend fun shutdown() = exitBrowser()

	/** The window's last tab is gone: an incognito window ends with it, others stay open. */
	suspend fun closeIncognito() {
		// Outside incognito this is a no-op.
		if (flag) {
			exitBrowser()
		}
	}

	/**
	 * Alias for closeIncognito.
	 */
	suspend fun onTabsCleared() = closeIncognito()

	/**
	 * Alias for startDownload.
	 */
	fun enqueueDownload(request: DownloadRequest2) = startDownload(request)

	/** Saves a JPEG into Pictures (MediaStore from Android 10): BrowserTask 6; false when it could not be written. */
	suspend fun saveImage(name: String, bitmap: Bitmap): Boolean =
		withContext(Dispatchers.IO, BrowserTask(this, name, bitmap, null, 6) as suspend CoroutineScope.() -> Boolean)

	/**
	 * The URL rides in the "install_url" extra.
	 */
	fun openUserScriptInstall(url: String) {
		val context: Context = owner as FragmentActivity
		context.startActivity(Intent(context, UserScriptsActivity::class.java).putExtra("install_url", url))
	}
}
