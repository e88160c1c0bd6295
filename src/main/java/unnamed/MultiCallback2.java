package unnamed;

import android.content.Context;
import android.view.Surface;

import com.zenveria.app.scan.QrScanActivity;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Each interface method reads first and second as its own types. Only g and n consult kind.
 */
public final class MultiCallback2 implements js3, ks3, q86, np6, u04, vc1, t63, gt5, f53, jo0 {
    public final byte kind;
    public final Object first;
    public final Object second;

    public MultiCallback2(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean a() {
        py4 task = (py4) this.first;
        ez deadline = (ez) this.second;
        // Once q0 is true, later calls return it without doing any work.
        boolean z = task.q0;
        if (!z) {
            task.h();
            long elapsed = ez.a(task.o0, deadline.a);
            deadline.a = elapsed;
            // The elapsed value is stored back into deadline.a, and the result is true when g
            // refuses the extended limit.
            z = !task.g(task.n0, elapsed + deadline.b);
            task.q0 = z;
        }
        return z;
    }

    @Override
    public final void accept(Object obj) {
        s12 dispatcher = (s12) this.first;
        q14 loadData = (q14) this.second;
        ((l24) obj).d(dispatcher.a, dispatcher.b, loadData);
    }

    @Override
    public final void b(Object obj) {
        cc eventTime = (cc) this.first;
        q14 loadData = (q14) this.second;
        t14 metricsListener = (t14) (dc) obj;
        f24 periodId = eventTime.d;
        // Without a period id, nothing is recorded.
        if (periodId != null) {
            xn2 format = loadData.c;
            int selectionReason = loadData.d;
            zm1 sessionManager = metricsListener.c;
            bq6 timeline = eventTime.b;
            String sessionId = sessionManager.c(timeline, periodId);
            lh update = new lh(format, selectionReason, sessionId, (byte) 4);
            int trackType = loadData.b;
            // Track types 0 and 2 update p, 1 updates q, 3 updates r, and any other type is
            // ignored.
            if (trackType != 0) {
                if (trackType == 1) {
                    metricsListener.q = update;
                    return;
                }
                if (trackType != 2) {
                    if (trackType != 3) {
                        return;
                    }
                    metricsListener.r = update;
                    return;
                }
            }
            metricsListener.p = update;
            return;
        }
    }

    @Override
    public final void c(ly event) {
        pr2 mode;
        ao1 source = (ao1) this.first;
        // YUV is chosen only when both c.a() and event.d hold.
        if (((r86) this.second).c.a() && event.d) {
            mode = pr2.YUV;
        } else {
            mode = pr2.DEFAULT;
        }
        d74 pipeline = source.X;
        sr2.d((AtomicBoolean) pipeline.c, true);
        sr2.c((Thread) pipeline.e);
        // The flag and thread calls happen every time, but p(b) runs only when the mode actually
        // changes.
        if (((pr2) pipeline.m) != mode) {
            pipeline.m = mode;
            pipeline.p(pipeline.b);
        }
    }

    @Override
    public final int d(Object obj) {
        Context context = (Context) this.first;
        xn2 format = (xn2) this.second;
        o04 candidate = (o04) obj;
        // Returns 1 when candidate.b equals format.p or v04.c(format) and both capability checks
        // pass, and 0 otherwise.
        return (candidate.b.equals(format.p) || candidate.b.equals(v04.c(format))) && candidate.c(context, format, false) && candidate.d(format) ? 1 : 0;
    }

    @Override
    public final void e(Object obj, ni2 ni2Value) {
        jk1 owner = (jk1) this.first;
        jv4 info = (jv4) this.second;
        ((t14) obj).d(info, new db3(ni2Value, owner.e0));
    }

    @Override
    public final void g(u63 u63Value) {
        switch (this.kind) {
            // Kind 7 hands first over as bf3, and every other kind hands it over as ph2.
            case 7:
                ((t63) this.second).g((bf3) this.first);
                return;
            default:
                ((t63) this.second).g((ph2) this.first);
                return;
        }
    }

    @Override
    public final void h(zo5 frame) {
        v25 decoder = (v25) this.first;
        QrScanActivity qrScanActivity = (QrScanActivity) this.second;
        int i = QrScanActivity.DEFAULT_CODE;
        try {
            // Only the first plane is read, copied out of its buffer's remaining bytes.
            q63 plane = frame.Y.f()[0];
            ByteBuffer buffer = plane.d();
            buffer.getClass();
            byte[] bArr = new byte[buffer.remaining()];
            buffer.get(bArr);
            int width = frame.g0;
            String result = decoder.A(new et4(bArr, plane.a(), width, frame.f0, width));
            // Deliver only the first decoded result
            if (result != null && qrScanActivity.analyzing.compareAndSet(false, true)) {
                qrScanActivity.runOnUiThread(new d53(qrScanActivity, result, (byte) 21));
            }
        } catch (Throwable th) {
            // On failure, the frame goes to n90.q with the throwable before it propagates. The
            // normal path passes null instead.
            try {
                throw th;
            } finally {
                n90.q(frame, th);
            }
        }
        n90.q(frame, null);
    }

    @Override
    public final Object n(io0 completer) {
        switch (this.kind) {
            // Kind 11 stores the completer for later use and returns a label built from the
            // request's hash code.
            case 11:
                r86 request = (r86) this.first;
                ((AtomicReference) this.second).set(completer);
                return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")";
            default:
                ro6 view = (ro6) this.first;
                Surface surface = (Surface) this.second;
                h72.s("TextureViewImpl");
                view.h.a(surface, rs1.a(), new kp(completer, (byte) 5));
                return "provideSurface[request=" + view.h + " surface=" + surface + "]";
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        r04 owner = (r04) this.first;
        p92 source = (p92) this.second;
        // The result of y for this source, starting from w0 and 0, replaces C0's value.
        owner.C0.set(owner.y(source, owner.w0, 0));
    }
}
