package unnamed

import android.app.Application
import android.graphics.Rect
import android.view.ScrollCaptureSession
import android.webkit.CookieManager
import android.webkit.URLUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.function.Consumer

/**
 * One coroutine body class shared by several kinds of work, chosen by kind. The fields first to
 * fourth hold the captured arguments and also the locals that must survive a suspension. invoked
 * is false on the first run. Each branch sets it to true just before its suspending call, so a
 * resumed call takes the other branch.
 */
class CoroutineTask : z86, wq2 {

    @JvmField
    var invoked: Boolean = false

    // Selects which of the merged coroutine bodies this instance runs.
    @JvmField
    val kind: Byte

    /**
     * third and fourth are fixed at construction. first and second may be overwritten while
     * running to save state across a suspension.
     */
    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    @JvmField
    var second: Any? = null

    @JvmField
    var first: Any? = null

    /**
     * Builds kind 3 only. source, entries, settings and handler go to first, second, third and
     * fourth, the slots s reads for that kind.
     */
    constructor(source: sp1?, completion: ee1?, entries: Map<*, *>?, settings: z27?, handler: bb1?) : super(2, completion) {
        kind = 3
        first = source
        second = entries
        third = settings
        fourth = handler
    }

    /**
     * first and second start null. Kinds built this way get first from p, and some fill second
     * while running.
     */
    constructor(third: Any?, fourth: Any?, completion: ee1?, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.third = third
        this.fourth = fourth
    }

    constructor(second: Any?, third: Any?, fourth: Any?, completion: ee1?, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, completion: ee1?, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Builds a fresh instance through p for this argument and runs it once with unit, so each call
     * gets its own saved state.
     */
    override fun n(value: Any?, completion: Any?): Any? {
        val unit = z07.a
        when (kind.toInt()) {
            0 -> {
                (p(completion as ee1, value as ti) as CoroutineTask).s(unit)
                return yf1.COROUTINE_SUSPENDED
            }
            1 -> {
                return (p(completion as ee1, value as xf1) as CoroutineTask).s(unit)
            }
            2 -> {
                return (p(completion as ee1, value as xf1) as CoroutineTask).s(unit)
            }
            3 -> {
                return (p(completion as ee1, value as xf1) as CoroutineTask).s(unit)
            }
            4 -> {
                return (p(completion as ee1, value as xf1) as CoroutineTask).s(unit)
            }
            5 -> {
                return (p(completion as ee1, value as iq2) as CoroutineTask).s(unit)
            }
            6 -> {
                return (p(completion as ee1, value as nd) as CoroutineTask).s(unit)
            }
            7 -> {
                return (p(completion as ee1, value as xf1) as CoroutineTask).s(unit)
            }
            8 -> {
                val element = (value as cz0).a
                // Builds directly instead of calling p. The cz0 wrapper is unwrapped so that first
                // holds the element itself.
                val task = CoroutineTask(third as f95, fourth as rj2, completion as ee1, 8.toByte())
                task.first = element
                return task.s(unit)
            }
            9 -> {
                return (p(completion as ee1, value as ss5) as CoroutineTask).s(unit)
            }
            10 -> {
                return (p(completion as ee1, value as xf1) as CoroutineTask).s(unit)
            }
            11 -> {
                return (p(completion as ee1, value as xf1) as CoroutineTask).s(unit)
            }
            12 -> {
                return (p(completion as ee1, value as xf1) as CoroutineTask).s(unit)
            }
            else -> {
                return (p(completion as ee1, value as xf1) as CoroutineTask).s(unit)
            }
        }
    }

    /**
     * Copies this instance's captured values into a new instance. For kinds 0, 5, 6, 7, 9 and 10
     * the incoming value becomes first. Kind 8 stores the element inside the cz0 instead.
     */
    override fun p(completion: ee1?, value: Any?): ee1 {
        val fourth = this.fourth
        val third = this.third
        when (kind.toInt()) {
            0 -> {
                val task = CoroutineTask(second as iq2, third as sh, fourth as vn3, completion, 0.toByte())
                task.first = value
                return task
            }
            1 -> return CoroutineTask(first, second as ul, third as ma4, fourth as ma4, completion, 1.toByte())
            2 -> return CoroutineTask(first as g91, second as ScrollCaptureSession, third as Rect, fourth as Consumer<*>, completion, 2.toByte())
            3 -> return CoroutineTask(first as sp1, completion, second as Map<*, *>, third as z27, fourth as bb1)
            4 -> return CoroutineTask(third as PreviewDownloader, fourth as DownloadRequest, completion, 4.toByte())
            5 -> {
                val task = CoroutineTask(third as f95, fourth as pz1, completion, 5.toByte())
                task.first = value
                return task
            }
            6 -> {
                val task = CoroutineTask(second as CoroutineTask, third as a02, fourth as tk4, completion, 6.toByte())
                task.first = value
                return task
            }
            7 -> {
                val task = CoroutineTask(second as a02, third as az1, fourth as tk4, completion, 7.toByte())
                task.first = value
                return task
            }
            8 -> {
                val task = CoroutineTask(third as f95, fourth as rj2, completion, 8.toByte())
                task.first = (value as cz0).a
                return task
            }
            9 -> {
                val task = CoroutineTask(second as pj2, third as ka4, fourth, completion, 9.toByte())
                task.first = value
                return task
            }
            10 -> {
                val task = CoroutineTask(second as List<*>, third as p92, fourth as Map<*, *>, completion, 10.toByte())
                task.first = value
                return task
            }
            11 -> return CoroutineTask(first as gb0, second as ArrayList<*>, third as in3, fourth as rf0, completion, 11.toByte())
            12 -> return CoroutineTask(first as nj6, second as fm6, third as yw4, fourth as pm2, completion, 12.toByte())
            else -> return CoroutineTask(first as f95, second as z75, third as qp3, fourth as ri7, completion, 13.toByte())
        }
    }

    override fun s(result: Any?): Any? {
        val unit: Any? = z07.a
        val suspended: Any? = yf1.COROUTINE_SUSPENDED
        val third = this.third
        val fourth = this.fourth
        when (kind.toInt()) {
            0 -> {
                val started = invoked
                if (started) {
                    if (!started) {
                        v12.m("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ed2.X(result)
                } else {
                    ed2.X(result)
                    val scope = first as ti
                    val block = qh(scope, second as iq2, third as sh, fourth as vn3, null, 0.toByte())
                    invoked = true
                    if (wy6.v(block, this) === suspended) {
                        return suspended
                    }
                }
                gk1.c()
                return null
            }
            1 -> {
                val animatable = second as ul
                val started = invoked
                if (started) {
                    if (!started) {
                        v12.m("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ed2.X(result)
                } else {
                    ed2.X(result)
                    // When the current value already equals the target, it returns without
                    // animating and without calling the listener.
                    if (xd3.j(first, (animatable.e_2 as by5).getValue())) {
                        return unit
                    }
                    val target = second as ul
                    val targetValue = first
                    val specState: t16 = third as ma4
                    bm.a
                    val spec = specState.getValue() as rn
                    invoked = true
                    if (ul.a(target, targetValue, spec, null, this, 12) === suspended) {
                        return suspended
                    }
                }
                // The listener state is read only after the animation has finished, so the
                // listener held at that moment is the one called. A null listener is skipped.
                val listenerState: t16 = fourth as ma4
                bm.a
                val listener = listenerState.getValue() as iq2?
                if (listener != null) {
                    listener.b(animatable.c.getValue())
                }
                return unit
            }
            2 -> {
                val started = invoked
                val outcome: Any?
                if (started) {
                    if (!started) {
                        v12.m("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ed2.X(result)
                    outcome = result
                } else {
                    ed2.X(result)
                    val callback = first as g91
                    val session = second as ScrollCaptureSession
                    val rect = third as Rect
                    // The Rect edges are passed in left, top, right, bottom order.
                    val bounds = sc3(rect.left, rect.top, rect.right, rect.bottom)
                    invoked = true
                    outcome = callback.a(session, bounds, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // The consumer is called only once the capture has produced a result, including
                // after a resume.
                val captured = outcome as sc3
                (fourth as Consumer<Any?>).accept(h72.Y(captured))
                return unit
            }
            3 -> {
                val started = invoked
                val outcome: Any?
                if (started) {
                    if (started) {
                        ed2.X(result)
                        outcome = result
                    } else {
                        v12.m("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ed2.X(result)
                    val deferred: hp1 = (first as sp1).j().g(second as Map<*, *>, third as z27, fourth as bb1)
                    invoked = true
                    // Whatever C returns is passed straight through, whether it is a value or the
                    // suspended marker.
                    outcome = deferred.C(this)
                }
                return outcome
            }
            4 -> {
                val request = fourth as DownloadRequest
                val downloader = third as PreviewDownloader
                val started = invoked
                val httpRequest: qa5
                val file: File
                if (started) {
                    if (!started) {
                        v12.m("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    file = second as File
                    httpRequest = first as qa5
                } else {
                    ed2.X(result)
                    val url = request.url
                    // Uses Android's URLUtil to derive the file name from the URL, the
                    // Content-Disposition header and the MIME type.
                    val fileName = URLUtil.guessFileName(url, request.contentDisposition, request.mimeType)
                    val builder = h51(18.toByte())
                    builder.P(url)
                    val userAgent = request.userAgent
                    // Headers are added only when present, so a null user agent or cookie never
                    // turns into an empty header.
                    if (userAgent != null) {
                        builder.x("User-Agent", userAgent)
                    }
                    // Sends the WebView's cookies for this URL, so the download carries the same
                    // session as the page.
                    val cookie = CookieManager.getInstance().getCookie(url)
                    if (cookie != null) {
                        builder.x("Cookie", cookie)
                    }
                    httpRequest = qa5(builder)
                    file = PreviewFiles.fileFor(downloader.application as Application, fileName)
                }
                try {
                    val client: Any?
                    if (started) {
                        ed2.X(result)
                        client = result
                    } else {
                        val clientSource = downloader.client as hp1
                        // The request and target file are saved before suspending, so a resume
                        // reuses them rather than building new ones.
                        first = httpRequest
                        second = file
                        invoked = true
                        client = clientSource.C(this)
                        if (client === suspended) {
                            return suspended
                        }
                    }
                    // The response is closed by use on every path, including the error thrown for
                    // a failed status.
                    val response = (client as xh4).b(httpRequest).e()
                    response.use { resp ->
                        if (!resp.q0) {
                            // A failed status stops the download before any bytes are written, and
                            // the message carries the status code.
                            throw IOException("HTTP " + resp.d0)
                        }
                        resp.g0.c().use { input ->
                            FileOutputStream(file).use { output ->
                                val buffer = ByteArray(65536)
                                var total = 0L
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read < 0) {
                                        break
                                    }
                                    total += read.toLong()
                                    // Previews are capped at 100 MiB.
                                    if (total > 104857600L) {
                                        throw IOException("Too large to preview")
                                    }
                                    output.write(buffer, 0, read)
                                }
                            }
                        }
                    }
                    return file
                } catch (e: Exception) {
                    // Any failure, including one while getting the client, deletes the partial
                    // file. Other exceptions are wrapped in IOException, so callers see only
                    // IOException or CancellationException. Cancellation is rethrown unwrapped so
                    // that it still propagates.
                    file.delete()
                    throw if (e !is IOException && e !is CancellationException) IOException(e) else e
                }
            }
            5 -> {
                val holder = third as f95
                val started = invoked
                val onEvent: iq2
                if (started) {
                    if (!started) {
                        v12.m("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // second was set to holder before suspending, so this writes the received
                    // value into the same object the loop reads.
                    val target = second as f95
                    onEvent = first as iq2
                    ed2.X(result)
                    target.X = result as bz1
                } else {
                    ed2.X(result)
                    onEvent = first as iq2
                }
                var outcome: Any? = unit
                while (true) {
                    val current = holder.X
                    // The loop ends only on an az1 or xy1 value. A yy1 value is passed to onEvent,
                    // and any other value is skipped.
                    if (current is az1 || current is xy1) {
                        break
                    }
                    val event: yy1? = if (current is yy1) current else null
                    if (event != null) {
                        onEvent.b(event)
                    }
                    val channel: sl0? = (fourth as pz1).u0
                    val next: bz1?
                    if (channel != null) {
                        // onEvent and holder are saved so the resumed call can store the received
                        // value and continue the loop.
                        first = onEvent
                        second = holder
                        invoked = true
                        val received = channel.p(this)
                        if (received === suspended) {
                            outcome = suspended
                            break
                        }
                        next = received as bz1
                    } else {
                        next = null
                    }
                    holder.X = next
                }
                return outcome
            }
            6 -> {
                val started = invoked
                if (started) {
                    if (started) {
                        ed2.X(result)
                    } else {
                        v12.m("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ed2.X(result)
                    val scope = first as nd
                    val inner = second as CoroutineTask
                    val state = third as a02
                    val orientation = fourth as tk4
                    // Runs the inner coroutine in this one's context, with a handler built from
                    // the scope, state and orientation.
                    val handler = u3(scope, state, orientation, 17.toByte())
                    invoked = true
                    if (inner.n(handler, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            7 -> {
                val started = invoked
                if (started) {
                    if (started) {
                        ed2.X(result)
                    } else {
                        v12.m("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ed2.X(result)
                    val scope = first as xf1
                    val state = second as a02
                    val callback: yq2 = state.M0
                    val eventValue = (third as az1).a
                    // The factor is -1 when state.N0 is set and 1 otherwise. The orientation then
                    // picks which of the two r87 results is passed on.
                    val scaled = r87.f(if (state.N0) -1.0f else 1.0f, eventValue)
                    val orientation = fourth as tk4
                    zz1.a
                    val amount = if (orientation == tk4.Vertical) r87.c(scaled) else r87.b(scaled)
                    invoked = true
                    if (callback.e(scope, amount, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            8 -> {
                val element = first
                val started = invoked
                val holder: f95
                if (started) {
                    if (!started) {
                        v12.m("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    holder = second as f95
                    ed2.X(result)
                } else {
                    ed2.X(result)
                    holder = third as f95
                    // A non-bz0 element is only stored in holder.X and returns at once. The steps
                    // below run for bz0 elements only.
                    val isFailed = element is bz0
                    if (!isFailed) {
                        holder.X = element
                    }
                    val action = fourth as rj2
                    if (!isFailed) {
                        return unit
                    }
                    val closed: az0? = if (element is az0) element else null
                    val cause: Throwable? = if (closed != null) closed.a else null
                    // An az0 element that carries a cause rethrows that cause, and nothing pending
                    // is passed on.
                    if (cause != null) {
                        throw cause
                    }
                    val pending = holder.X
                    if (pending != null) {
                        // vw3.y stored in holder.X stands for a null value, so it is turned back
                        // into null before being passed to action.
                        val pendingValue = if (pending === vw3.y) null else pending
                        // Clears first so the element is not kept alive during the suspension.
                        first = null
                        second = holder
                        invoked = true
                        if (action.i(pendingValue, this) === suspended) {
                            return suspended
                        }
                    }
                }
                // Reached once no error was thrown and any pending value has been handled.
                // holder.X is then reset to vw3.A.
                holder.X = vw3.A
                return unit
            }
            9 -> {
                val collector = third as ka4
                val started = invoked
                if (started) {
                    if (started) {
                        ed2.X(result)
                        return unit
                    }
                    v12.m("call to 'resume' before 'invoke' with coroutine")
                } else {
                    ed2.X(result)
                    val signal = first as ss5
                    val ordinal = signal.ordinal
                    // Ordinal 0 runs the emitter into the collector, and ordinal 1 does nothing.
                    // Ordinal 2 calls h when fourth is nb1.F, otherwise k with fourth. Any other
                    // ordinal calls td1.a and returns null.
                    if (ordinal == 0) {
                        val emitter = second as pj2
                        first = null
                        invoked = true
                        if (emitter.a(collector, this) === suspended) {
                            return suspended
                        }
                        return unit
                    }
                    if (ordinal == 1) {
                        return unit
                    }
                    if (ordinal == 2) {
                        if (fourth === nb1.F) {
                            collector.h()
                            return unit
                        }
                        collector.k(fourth)
                        return unit
                    }
                    td1.a()
                }
                return null
            }
            10 -> {
                val started = invoked
                val outcome: Any?
                if (started) {
                    if (started) {
                        ed2.X(result)
                        outcome = result
                    } else {
                        v12.m("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ed2.X(result)
                    val scope = first as xf1
                    val items: Iterable<*> = second as List<*>
                    val loader = third as p92
                    val values = fourth as Map<*, *>
                    // Starts one job per item in the scope, then passes the whole list to wd3.i.
                    // The outcome of that call, suspended or not, is returned as is.
                    val jobs = ArrayList<Any?>(y41.W(items, 10))
                    for (item in items as Iterable<gz2>) {
                        jobs.add(nb1.v(scope, null, wt2(loader, item, values, null, 1.toByte()), 3))
                    }
                    // Clears first so the scope is not kept alive during the suspension.
                    first = null
                    invoked = true
                    outcome = wd3.i(jobs, this)
                }
                return outcome
            }
            11 -> {
                val entries = second as ArrayList<*>
                val owner = first as gb0
                val started = invoked
                if (!started) {
                    ed2.X(result)
                    val current = owner.H.r()
                    val size = entries.size
                    var index = 0
                    var scan = 0
                    // index counts every entry scanned, so a match is its position in entries.
                    // Example: for [ud6, vd6 matching current] index is 1. Without a match index
                    // becomes -1.
                    while (true) {
                        if (scan >= size) {
                            index = -1
                            break
                        }
                        val entry = entries[scan] as wd6
                        scan++
                        if (entry is vd6 && entry.a == current) {
                            break
                        }
                        index++
                    }
                    val found: Int? = if (index != -1) index else null
                    var target: Int
                    if (found != null) {
                        target = found
                    } else {
                        val count = entries.size
                        var cursor = 0
                        var position = 0
                        target = -1
                        while (cursor < count) {
                            val entry = entries[cursor] as wd6
                            cursor++
                            if (entry is ud6) {
                                // The fallback matches the first ud6 entry whose a.a equals the
                                // group a of the page found for current. The page is looked up
                                // again for each ud6 entry.
                                val page = x41.l0(current, (owner.z as by5).getValue() as List<*>) as qe6?
                                if (page != null) {
                                    val group: cd6? = page.g
                                    if (group != null && entry.a.a == group.a) {
                                        target = position
                                        break
                                    }
                                }
                            }
                            position++
                        }
                    }
                    // With no match on either path, no scroll is made.
                    if (target != -1) {
                        val listState = third as in3
                        invoked = true
                        if (in3.j(listState, target, this) === suspended) {
                            return suspended
                        }
                    }
                } else {
                    if (!started) {
                        v12.m("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ed2.X(result)
                }
                (fourth as rf0).D(ij0.a)
                return unit
            }
            12 -> {
                val started = invoked
                if (started) {
                    if (started) {
                        ed2.X(result)
                    } else {
                        v12.m("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ed2.X(result)
                    val node = first as nj6
                    val nodeState: n94 = node.w0
                    val target = second as fm6
                    val bounds = third as yw4
                    val handler = fourth as pm2
                    val reader = gj6(node, 11.toByte())
                    invoked = true
                    val watcher = hm6(nodeState, target, null)
                    val updater = wl5(handler, target, reader, 9.toByte())
                    ng6.a
                    val wrapper = yy4(bounds)
                    var outcome = wy6.v(qh(bounds, watcher, updater, wrapper, null), this)
                    // Any result other than the suspended marker is reported as unit.
                    if (outcome !== suspended) {
                        outcome = unit
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            else -> {
                val listener = fourth as ri7
                val owner = third as qp3
                val session = second as z75
                val started = invoked
                if (started) {
                    if (!started) {
                        v12.m("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ed2.X(result)
                    // window.Y is set before the block starts. A missing window is skipped.
                    val window = (first as f95).X as w64?
                    if (window != null) {
                        window.Y = wy6.d(session.x)
                    }
                }
                try {
                    if (started) {
                        ed2.X(result)
                    } else {
                        invoked = true
                        val block = y75(session, null)
                        val context: nf1 = Y
                        val element: wk = fd2.s(context)
                        var outcome = nb1.x0(session.a, qh(session, block, element, null, 5.toByte()), this)
                        if (outcome !== suspended) {
                            outcome = unit
                        }
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    // The listener is passed to f once the block has finished, whether it ends
                    // normally or throws. This does not happen while the block is suspended.
                    owner.i().f(listener)
                    throw e
                }
                owner.i().f(listener)
                return unit
            }
        }
    }
}
