/*
 * Runs several small suspend blocks from one continuation class, and the case byte picks which
 * body runs. A caller invokes an instance with a receiver and a completion. invoke asks p for a
 * fresh copy that carries the same captured values, then starts that copy through s. Each body
 * that awaits is a two-step state machine: on the first pass activity is false, it is set true and
 * a suspending call is made, and a resumed value later reaches s again through invokeSuspend. The
 * bodies hand web view events to channels or flows, apply a theme, save a user script, decide web
 * permission requests or fetch a URL.
 */
package unnamed

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.view.View
import android.view.Window
import android.view.accessibility.AccessibilityManager
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.zenveria.app.R
import com.zenveria.app.ThemableActivity
import com.zenveria.app.userscript.manager.UserScriptsActivity
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import okhttp3.Request
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * Several suspend blocks sharing one class; [case] selects which body runs.
 */
class CoroutineBlock : SuspendingLambda, Function2<Any?, Any?, Any?> {
    /**
     * Chooses the body in both p and s; each constructor sets it once and nothing changes it
     * afterwards.
     */
    val case: Byte
    /**
     * First captured value; what it holds depends on case, for example the script text for case 5,
     * the FileChooserParams for case 11 or the URL string for case 22.
     */
    val binding: Any?

    // Set once a body has started; case 17 uses it as the dark-theme flag instead.
    var activity: Boolean = false
    /**
     * Second captured value; for case 17 it is not a constructor argument but the Pair of theme
     * mode and flag handed to p as adapter.
     */
    var resolver: Any? = null

    /**
     * Used only for case 17, where activity carries the dark flag rather than progress, because
     * that body never suspends.
     */
    constructor(
        binding: ThemableActivity,
        activity: Boolean,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        this.case = 17
        this.binding = binding
        this.activity = activity
    }

    /**
     * Stores only binding and case, so resolver stays null.
     */
    constructor(binding: Any?, completion: Continuation<Any?>?, case: Byte) : super(2, completion) {
        this.case = case
        this.binding = binding
    }

    /**
     * p uses this for every case except 17, and the first argument becomes resolver while the
     * second becomes binding.
     */
    constructor(
        bounds: Any?,
        any: Any?,
        completion: Continuation<Any?>?,
        case: Byte
    ) : super(2, completion) {
        this.case = case
        this.resolver = bounds
        this.binding = any
    }

    /**
     * Entry when the block is called as a function: p1 is the receiver, a Pair for case 17 and a
     * CoroutineScope otherwise, and p2 is the completion. A fresh copy runs with Unit as input, so
     * this instance's flag never changes. Case 17 drops the body's result and returns Unit; the
     * other cases return it, which may be COROUTINE_SUSPENDED.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (case.toInt()) {
            17 -> {
                (p(p2 as Continuation<Any?>, p1 as Pair<*, *>?) as CoroutineBlock).s(Unit)
                Unit
            }
            else -> (p(p2 as Continuation<Any?>, p1 as CoroutineScope?) as CoroutineBlock).s(Unit)
        }
    }

    /**
     * Builds a new block of the same case from the captured values, bound to completion. Only case
     * 17 keeps adapter, storing it as resolver; other cases ignore it. An unknown case throws
     * IllegalArgumentException.
     */
    fun p(completion: Continuation<Any?>, adapter: Any?): Continuation<Any?> {
        return when (case.toInt()) {
            5 -> CoroutineBlock(resolver as WebView?, binding as String?, completion, 5)
            6 -> CoroutineBlock(resolver as UrlHandler?, binding as WebTabController?, completion, 6)
            9 -> CoroutineBlock(resolver as BrowserChromeClient?, binding as Message?, completion, 9)
            10 -> CoroutineBlock(resolver as BrowserChromeClient?, binding as PermissionRequest?, completion, 10)
            11 -> CoroutineBlock(
                resolver as BrowserChromeClient?,
                binding as WebChromeClient.FileChooserParams?,
                completion,
                11
            )
            12 -> CoroutineBlock(resolver as BrowserWebViewClient?, binding as Uri?, completion, 12)
            13 -> CoroutineBlock(resolver as SslError?, binding as BrowserWebViewClient?, completion, 13)
            14 -> CoroutineBlock(resolver as TabController?, binding as UrlHandler?, completion, 14)
            17 -> {
                val block = CoroutineBlock(binding as ThemableActivity, activity, completion)
                block.resolver = adapter
                block
            }
            20 -> CoroutineBlock(resolver as UserScriptsActivity?, binding as ScriptBundle?, completion, 20)
            22 -> CoroutineBlock(resolver as Releasable?, binding as String?, completion, 22)
            else -> throw IllegalArgumentException("No block for case $case")
        }
    }

    /**
     * Coroutine start path; same as p with the arguments in the other order.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        p(completion as Continuation<Any?>, value) as Continuation<Unit>

    /**
     * Resume path: a success value goes to s as it is, and a failure is first passed through
     * failure. Because activity was set before suspending, s takes its resume branch.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? =
        s(result.exceptionOrNull()?.let { failure(it) } ?: result.getOrNull())

    fun s(result: Any?): Any? {
        when (case.toInt()) {
            5 -> {
                // First pass. The flag is set before the suspending call because the callee may
                // resume this continuation before it returns; with the flag still false, that
                // resume would run the first pass again.
                if (!activity) {
                    ed2.X(result)
                    val webView = resolver as WebView
                    val script = binding as String?
                    activity = true
                    // The value is returned as it is, either COROUTINE_SUSPENDED or a ready
                    // value. On resume, the script's result comes back through
                    // result and is returned unchanged.
                    return KotlinSupport.evaluateJavascript(webView, script, this)
                }
                // Resume branch: the value delivered on resumption is the script's result.
                ed2.X(result)
                return result
            }
            6 -> {
                if (!activity) {
                    ed2.X(result)
                    val handler = resolver as UrlHandler
                    val tab = binding as WebTabController
                    activity = true
                    // The result of dispatch is dropped; the block ends with Unit, either now or
                    // after resuming.
                    if ((suspend { handler.dispatch(tab) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else {
                    ed2.X(result)
                }
                return Unit
            }
            9 -> {
                if (!activity) {
                    ed2.X(result)
                    // The Message is wrapped in a OneShotEvent and sent into the client's
                    // windowChannel; if that suspends, the block ends with Unit once resumed.
                    val events = (resolver as BrowserChromeClient).windowChannel
                    val event = OneShotEvent(binding as Message?)
                    activity = true
                    if (events.i(event, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else {
                    ed2.X(result)
                }
                return Unit
            }
            10 -> {
                // The prompt setting is read first, possibly suspending; on resume its value
                // arrives as result. When the setting is false the request is denied with no
                // prompt.
                val request = binding as PermissionRequest
                val chromeClient = resolver as BrowserChromeClient
                val enabled: Any?
                if (!activity) {
                    ed2.X(result)
                    val setting = chromeClient.tabManager.permissionPrompts
                    activity = true
                    enabled = setting.get(this)
                    if (enabled === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else {
                    ed2.X(result)
                    enabled = result
                }
                if (enabled as Boolean) {
                    val store = chromeClient.prefsStore
                    // A request whose origin has no host is looked up under the empty key.
                    val host = request.origin.host ?: ""
                    val resources = request.resources
                    // Android permissions needed for the requested web resources
                    val permissions = ArrayList<String>()
                    // Example: resources VIDEO_CAPTURE and AUDIO_CAPTURE give CAMERA, RECORD_AUDIO
                    // and MODIFY_AUDIO_SETTINGS, while protected media, MIDI and unknown resources
                    // add nothing.
                    for (resource in request.resources) {
                        val mapped: List<String> = when (resource) {
                            "android.webkit.resource.VIDEO_CAPTURE" -> listOf("android.permission.CAMERA")
                            "android.webkit.resource.AUDIO_CAPTURE" -> listOf(
                                "android.permission.RECORD_AUDIO",
                                "android.permission.MODIFY_AUDIO_SETTINGS"
                            )
                            "android.webkit.resource.PROTECTED_MEDIA_ID" -> emptyList()
                            "android.webkit.resource.MIDI_SYSEX" -> emptyList()
                            else -> emptyList()
                        }
                        permissions.addAll(mapped)
                    }
                    // The set drops duplicates when two resources map to the same Android
                    // permission.
                    val androidPermissions = permissions.toHashSet()
                    // If the host's stored grants already cover every requested resource, no
                    // prompt is shown; only the Android permissions are requested, with a
                    // PermissionGrant for this request.
                    val granted = store.grantedByHost[host] as HashSet<*>?
                    if (granted != null && granted.containsAll(resources.asList())) {
                        chromeClient.requestMissingPermissions(androidPermissions, PermissionGrant(request, resources, 22))
                        return Unit
                    }
                    // Otherwise the user is asked on the UI thread; the decision built from the
                    // client, permissions, request, store and host goes along with the prompt.
                    val decision = PermissionDecision(chromeClient, androidPermissions, request, store, host, resources, 3)
                    chromeClient.activity.runOnUiThread(PermissionPrompt(resources, chromeClient, host, decision, 3))
                } else {
                    request.deny()
                }
                return Unit
            }
            11 -> {
                if (!activity) {
                    ed2.X(result)
                    val intents = (resolver as BrowserChromeClient).fileChooserChannel
                    // The chooser intent is built from the params and sent into the client's
                    // fileChooserChannel, suspending if the send must wait.
                    val intent: Intent = (binding as WebChromeClient.FileChooserParams).createIntent()
                    activity = true
                    if (intents.i(intent, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else {
                    ed2.X(result)
                }
                return Unit
            }
            12 -> {
                if (!activity) {
                    ed2.X(result)
                    val urls = (resolver as BrowserWebViewClient).requestFlow
                    // The URI is sent as its string form into requestFlow.
                    val url = (binding as Uri).toString()
                    activity = true
                    if (urls.i(url, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else {
                    ed2.X(result)
                }
                return Unit
            }
            13 -> {
                if (!activity) {
                    ed2.X(result)
                    // A new notice is sent into the client's sslEvents; as in the other send
                    // cases, the block ends with Unit.
                    val notice = SslErrorNotice()
                    val errors = (binding as BrowserWebViewClient).sslEvents
                    activity = true
                    if (errors.i(notice, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else {
                    ed2.X(result)
                }
                return Unit
            }
            14 -> {
                if (!activity) {
                    ed2.X(result)
                    val tabs = resolver as TabController
                    val target = binding as UrlHandler
                    activity = true
                    // openTab's result, whether COROUTINE_SUSPENDED or a value, is returned
                    // directly. On resume it arrives as result and is passed on.
                    return (suspend { tabs.openTab(target, TabType.NORMAL, false) }).startCoroutineUninterceptedOrReturn(this)
                }
                ed2.X(result)
                return result
            }
            17 -> {
                // For this case activity is the dark flag from the constructor; the body has no
                // suspension point and runs straight through once.
                val dark = this.activity
                val themedActivity = binding as ThemableActivity
                val settings = resolver as Pair<*, *>
                ed2.X(result)
                val mode = settings.first as ThemeMode
                val enabled = settings.second as Boolean
                // Ordinal 0 picks the light theme, 1 and 2 the dark one, and 3 follows the dark
                // flag. Example: ordinal 3 with dark false gives the light theme and darkBars
                // false.
                when (mode.ordinal) {
                    0 -> themedActivity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
                    1 -> themedActivity.setTheme(R.style.Theme_AppCompat_NoActionBar)
                    2 -> themedActivity.setTheme(R.style.Theme_AppCompat_NoActionBar)
                    3 -> if (dark) {
                        themedActivity.setTheme(R.style.Theme_AppCompat_NoActionBar)
                    } else {
                        themedActivity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                val colors = AppColors.colorScheme(mode, dark)
                // darkBars uses the same mapping as the theme choice, so bar appearance matches
                // the theme that was set.
                val darkBars = when (mode.ordinal) {
                    0 -> false
                    1, 2 -> true
                    3 -> dark
                    else -> throw NoWhenBranchMatchedException()
                }
                // The status bar is transparent in both variants. The navigation bar uses the
                // scheme's scrim color, and the window background its background.
                val transparent = Color.Transparent
                val statusLight = transparent.toArgb()
                val statusDark = transparent.toArgb()
                // The status bar check gets darkBars and the enabled flag from the Pair; the
                // navigation bar check gets darkBars only.
                val statusBar = SystemBarStyle.auto(statusLight, statusDark, StatusBarDarkCheck(darkBars, enabled))
                val navigationLight = colors.scrim.toArgb()
                val navigationDark = colors.scrim.toArgb()
                val navigationCheck = BarDarkCheck(3, darkBars)
                themedActivity.enableEdgeToEdge(statusBar, SystemBarStyle.auto(navigationLight, navigationDark, navigationCheck))
                val window: Window = themedActivity.window
                val background = colors.background.toArgb()
                // The window background takes the scheme's background color, which shows through
                // behind the transparent status bar.
                window.setBackgroundDrawable(ColorDrawable(background))
                return Unit
            }
            20 -> {
                val scriptsActivity = resolver as UserScriptsActivity
                val installed: Any?
                if (!activity) {
                    ed2.X(result)
                    // The bundle is saved through the model's repository; a suspended save resumes
                    // here with its result in result.
                    val repository = scriptsActivity.getModel().primary as ScriptRepository
                    val bundle = binding as ScriptBundle
                    activity = true
                    installed = (suspend { repository.saveScript(bundle) }).startCoroutineUninterceptedOrReturn(this)
                    if (installed === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else {
                    ed2.X(result)
                    installed = result
                }
                val message = scriptsActivity.getString(
                    R.string.userscripts_installed,
                    ScriptLabels.displayName((installed as UpdateRequest).metadata)
                )
                scriptsActivity.showToast(message)
                // After the success message, the activity either closes or its install dialog
                // goes back to the ready state.
                if (scriptsActivity.fromInstallUrl) {
                    scriptsActivity.finish()
                } else {
                    scriptsActivity.state.value = ReadyState
                }
                return Unit
            }
            22 -> {
                // First pass gets the base client, possibly suspending; on resume the client
                // arrives as result.
                if (!activity) {
                    ed2.X(result)
                }
                try {
                    val client: Any?
                    if (!activity) {
                        val clientSource = resolver as Releasable
                        activity = true
                        client = (suspend { clientSource.baseClient() }).startCoroutineUninterceptedOrReturn(this)
                        if (client === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else {
                        ed2.X(result)
                        client = result
                    }
                    val builder = Request.Builder()
                    // A malformed URL makes url throw IllegalArgumentException, and a network
                    // failure makes execute throw IOException; both are caught at the end and give
                    // null.
                    builder.url(binding as String)
                    val request = builder.build()
                    val response = (client as OkHttpClient).newCall(request).execute()
                    // Only bodies of at most 2 MiB are returned
                    val bytes: ByteArray?
                    try {
                        val body = response.body
                        // Example: a response whose contentLength() reports 3000000 bytes is rejected before
                        // reading, and an unsuccessful response also yields null. The bytes read
                        // are checked against the same limit again, so a body larger than contentLength()
                        // reported is still dropped.
                        bytes = if (!response.isSuccessful || body.contentLength() > 2097152L) {
                            null
                        } else {
                            body.bytes().takeIf { it.size <= 2097152L }
                        }
                    } catch (e: Throwable) {
                        // Any throwable while reading the body is passed to nb1.B with the
                        // response and then rethrown.
                        nb1.B(response, e)
                        throw e
                    }
                    // The response is closed before the bytes are returned.
                    response.close()
                    // The result is the body bytes, or null when the response failed or was too
                    // large.
                    return bytes
                } catch (e: IOException) {
                    return null
                } catch (e: IllegalArgumentException) {
                    return null
                }
            }
            else -> throw IllegalArgumentException("No block for case $case")
        }
    }
}
