/*
 * Runs one of three jobs from a(), picked by mode, and returns the delay before the next run
 * (nanoseconds in mode 1), 0 to run again at once, or -1 for no rerun. Mode 0 works on an et1
 * under its lock. Mode 1 scans the a75 entries of an f52 queue, removes at most one and computes
 * the next delay. Other modes call the gq2 block's a() once. Both constructors pass true to the
 * xg6 base.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class CleanupTask extends xg6 {
    // 0: cache cleanup, 1: idle entry eviction, otherwise runs the given block
    public final byte mode;
    public final Object target;

    public CleanupTask(String desc, gq2 block) {
        super(desc, true);
        this.mode = 2;
        this.target = block;
    }

    public CleanupTask(Object target, String desc, byte mode) {
        super(desc, true);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final long a() {
        long waitTime;
        switch (this.mode) {
            case 0: {
                et1 cache = (et1) this.target;
                synchronized (cache) {
                    // Work happens only when m0 is set and n0 is not; in every case this branch
                    // returns -1.
                    if (cache.m0) {
                        if (!cache.n0) {
                            try {
                                cache.u();
                            } catch (IOException e) {
                                // A failure in u() only sets o0; the k() check below still runs.
                                cache.o0 = true;
                            }
                            try {
                                if (cache.k()) {
                                    cache.s();
                                    cache.j0 = 0;
                                }
                            } catch (IOException e) {
                                // When k() or s() throws, p0 is set and h0 is replaced with a new
                                // u65, after any old one is passed to ul7.b.
                                cache.p0 = true;
                                u65 it = cache.h0;
                                if (it != null) {
                                    ul7.b(it);
                                }
                                cache.h0 = new u65(new u50());
                            }
                        }
                    }
                }
                return -1L;
            }
            case 1: {
                f52 queue = (f52) this.target;
                long current = System.nanoTime();
                // The start value lets only entries with q at or before current minus queue.a
                // become readySoonestEntry. Example: current 1000 and a 300 give 701, so q 700
                // qualifies but q 701 does not.
                long minNextTime = (current - queue.a) + 1;
                ConcurrentLinkedQueue<a75> entries = (ConcurrentLinkedQueue) queue.d;
                int pendingCount = 0;
                int readyCount = 0;
                long earliestTime = Long.MAX_VALUE;
                a75 earliestEntry = null;
                a75 readySoonestEntry = null;

                Iterator<a75> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    a75 entry = iterator.next();
                    entry.getClass();
                    synchronized (entry) {
                        // Entries with a positive queue.a(entry, current) only count as pending
                        // and are never chosen; every other entry is a candidate.
                        if (queue.a(entry, current) > 0) {
                            pendingCount++;
                        } else {
                            if (entry.q < minNextTime) {
                                minNextTime = entry.q;
                                readySoonestEntry = entry;
                            }
                            readyCount++;
                            if (entry.q < earliestTime) {
                                earliestTime = entry.q;
                                earliestEntry = entry;
                            }
                        }
                    }
                }

                long newMinNextTime = minNextTime;
                a75 readySoonestEntry2 = readySoonestEntry;
                // An entry past the threshold wins. With none, more than five candidates force the
                // one with the smallest q; otherwise nothing is removed.
                if (readySoonestEntry2 != null) {
                    waitTime = earliestTime;
                    minNextTime = newMinNextTime;
                } else if (readyCount > 5) {
                    waitTime = earliestTime;
                    minNextTime = earliestTime;
                    readySoonestEntry2 = earliestEntry;
                } else {
                    waitTime = earliestTime;
                    minNextTime = -1;
                    readySoonestEntry2 = null;
                }

                if (readySoonestEntry2 != null) {
                    long expectedNextNanos = minNextTime;
                    synchronized (readySoonestEntry2) {
                        // Rechecked under the entry's lock: if p is no longer empty or q changed
                        // since the scan, nothing is removed and 0 asks for an immediate rerun.
                        if (!readySoonestEntry2.p.isEmpty() || readySoonestEntry2.q != expectedNextNanos) {
                            return 0;
                        }
                        readySoonestEntry2.j = true;
                        ((ConcurrentLinkedQueue) queue.d).remove(readySoonestEntry2);
                    }
                    // wl7.c runs on e outside the lock, after the entry has left the queue and j
                    // is set.
                    wl7.c(readySoonestEntry2.e);
                    if (((ConcurrentLinkedQueue) queue.d).isEmpty()) {
                        ((ah6) queue.b).a();
                    }
                    return 0;
                } else if (earliestEntry != null) {
                    // Waits until the earliest candidate reaches the threshold. Example: q 800, a
                    // 300 and current 1000 give 100. This is at least 1, since that entry missed
                    // the threshold.
                    return (waitTime + queue.a) - current;
                } else {
                    if (pendingCount > 0) {
                        // Only pending entries remain, so check again after queue.a; an empty
                        // queue returns -1.
                        return queue.a;
                    }
                    return -1L;
                }
            }
            default: {
                ((gq2) this.target).a();
                return -1L;
            }
        }
    }
}
