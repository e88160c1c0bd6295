/*
 * Iterates the elements received from a buffered channel through a hasNext/next pair. hasNext
 * claims receive cells by incrementing the channel's receivers counter. It maps each claimed index
 * to a segment and a cell, and tries to take an element. When nothing is ready, it registers this
 * iterator as the waiter, backed by a cancellable continuation, and suspends the caller. The
 * outcome (an element or the closed marker) is cached in state. next consumes that cached value
 * and resets state, so each next call depends on a prior hasNext.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Passed as the waiter to updateCellReceive when hasNext has to wait; its continuation field holds
 * the suspended caller until the receive completes or the channel closes.
 */
public final class ChannelIteratorImpl implements ChannelWaiter {

    /**
     * Set just before hasNext registers this iterator as a waiter, cleared when that attempt ends
     * at once with an element or a close, and left set while the caller is actually suspended.
     */
    public ReusableContinuation continuation;

    public final BufferedChannelImpl channel;

    /**
     * Holds NO_RECEIVE_RESULT, CHANNEL_CLOSED, or the element found by the last hasNext that next
     * has not yet consumed.
     */
    public Object state;

    public ChannelIteratorImpl(BufferedChannelImpl channel) {
        this.channel = channel;
        // Starts empty so the first hasNext goes to the channel.
        state = ChannelConstants.NO_RECEIVE_RESULT;
    }

    @Override
    public final void invokeOnCancellation(SegmentBase segment, int index) {
        ReusableContinuation c = continuation;
        if (c != null) {
            c.invokeOnCancellation(segment, index);
        }
    }

    /**
     * Returns a Boolean directly when the answer is known without waiting, or the continuation's
     * getResult when it had to register; throws the close cause when the channel closed with one.
     */
    public final Object hasNext(CallerContinuation caller) {
        try {
            Object current = state;
            MarkerSymbol noResult = ChannelConstants.NO_RECEIVE_RESULT;
            boolean result = true;
            // Only look at the channel when no element is stored yet or the channel was seen closed
            if (current == noResult || current == ChannelConstants.CHANNEL_CLOSED) {
                // Starts from the channel's current receive segment; the local reference advances
                // as cells in later segments are claimed.
                AtomicReferenceFieldUpdater receiveSegments = BufferedChannelImpl.receiveSegmentUpdater;
                BufferedChannelImpl ch = channel;
                BufferSegment receiveSegment = (BufferSegment) receiveSegments.get(ch);
                while (true) {
                    if (ch.isClosedForReceive()) {
                        state = ChannelConstants.CHANNEL_CLOSED;
                        // If there is an exception, throw it, otherwise return false
                        Throwable cause = ch.getCloseCause();
                        if (cause != null) {
                            int recoveryMode = DebugFlags.recoveryMode;
                            throw cause;
                        }
                        result = false;
                        break;
                    }
                    // getAndIncrement reserves a unique global cell index for this receiver, split
                    // into segment id and cell; e.g. if SEGMENT_SIZE were 32, index 70 would map
                    // to segment 2, cell 6.
                    long segmentsAndBasis = BufferedChannelImpl.receiversUpdater.getAndIncrement(ch);
                    long basis = ChannelConstants.SEGMENT_SIZE;
                    long id = segmentsAndBasis / basis;
                    int indexInSegment = (int) (segmentsAndBasis % basis);
                    BufferSegment segment;
                    // Try to update `receiveSegment` to the needed one
                    if (receiveSegment.id != id) {
                        // On null, the claimed index is dropped and the loop claims the next one.
                        segment = ch.findSegmentReceive(id, receiveSegment);
                        if (segment == null) {
                            continue;
                        }
                    } else {
                        segment = receiveSegment;
                    }
                    // The first attempt passes no waiter; on SUSPEND_NO_WAITER the same cell is
                    // retried below with this iterator as the waiter.
                    Object r = ch.updateCellReceive(segment, indexInSegment, segmentsAndBasis, null);
                    MarkerSymbol suspend = ChannelConstants.SUSPEND;
                    UndeliveredCallback callback = null;
                    if (r != suspend) {
                        MarkerSymbol failed = ChannelConstants.FAILED;
                        if (r == failed) {
                            // The segment's previous link is cleared only when the senders counter
                            // has already passed this cell; either way the loop claims a new cell.
                            if (segmentsAndBasis < ch.getSendersCounter()) {
                                segment.clearPrevious();
                            }
                            receiveSegment = segment;
                            continue;
                        }
                        if (r == ChannelConstants.SUSPEND_NO_WAITER) {
                            BufferedChannelImpl owner = channel;
                            // Builds a cancellable continuation from the intercepted caller;
                            // everything up to getResult runs before the caller actually waits.
                            ReusableContinuation cont = Dimensions.getOrCreateCancellable(StateHelpersKt.intercepted(caller));
                            suspended:
                            {
                                try {
                                    // Add the continuation reference to the iterator
                                    continuation = cont;
                                    // Retries the same claimed cell, this time registering this
                                    // iterator as the waiter.
                                    Object retried = owner.updateCellReceive(segment, indexInSegment, segmentsAndBasis, this);
                                    ElementHandler resultHandler = owner.onUndeliveredElement;
                                    if (retried == suspend) {
                                        // The iterator is now parked in that cell, so cancellation
                                        // of the continuation is routed to this segment and index.
                                        invokeOnCancellation(segment, indexInSegment);
                                    } else {
                                        Boolean rv;
                                        if (retried == failed) {
                                            if (segmentsAndBasis < owner.getSendersCounter()) {
                                                segment.clearPrevious();
                                            }
                                            // The registered attempt failed, so claiming restarts
                                            // from the channel's current receive segment, now
                                            // always passing this iterator as the waiter.
                                            BufferSegment nextSegment = (BufferSegment) BufferedChannelImpl.receiveSegmentUpdater.get(owner);
                                            while (true) {
                                                if (owner.isClosedForReceive()) {
                                                    // Close the continuation with the cause, if any
                                                    ReusableContinuation waiting = continuation;
                                                    // Clearing continuation before resuming makes any
                                                    // later invokeOnCancellation a no-op.
                                                    continuation = null;
                                                    state = ChannelConstants.CHANNEL_CLOSED;
                                                    Throwable cause = ch.getCloseCause();
                                                    if (cause == null) {
                                                        waiting.resumeWith(Boolean.FALSE);
                                                        break suspended;
                                                    }
                                                    waiting.resumeWith(new FailureResult(cause));
                                                    break suspended;
                                                }
                                                long nextIndex = BufferedChannelImpl.receiversUpdater.getAndIncrement(owner);
                                                long nextBasis = ChannelConstants.SEGMENT_SIZE;
                                                long nextId = nextIndex / nextBasis;
                                                int nextIndexInSegment = (int) (nextIndex % nextBasis);
                                                if (nextSegment.id != nextId) {
                                                    BufferSegment found = owner.findSegmentReceive(nextId, nextSegment);
                                                    if (found == null) {
                                                        continue;
                                                    }
                                                    nextSegment = found;
                                                }
                                                Object next = owner.updateCellReceive(nextSegment, nextIndexInSegment, nextIndex, this);
                                                if (next == ChannelConstants.SUSPEND) {
                                                    invokeOnCancellation(nextSegment, nextIndexInSegment);
                                                    break suspended;
                                                }
                                                if (next == ChannelConstants.FAILED) {
                                                    if (nextIndex < owner.getSendersCounter()) {
                                                        nextSegment.clearPrevious();
                                                    }
                                                    continue;
                                                }
                                                // The waiter is always passed in this loop, so
                                                // SUSPEND_NO_WAITER is not an accepted outcome here.
                                                if (next == ChannelConstants.SUSPEND_NO_WAITER) {
                                                    throw new IllegalStateException("unexpected");
                                                }
                                                nextSegment.clearPrevious();
                                                // Store the received element into the iterator state
                                                state = next;
                                                continuation = null;
                                                rv = Boolean.TRUE;
                                                if (resultHandler != null) {
                                                    // The callback pairs the channel's
                                                    // undelivered-element handler with the received
                                                    // element and goes to cont.resume together with
                                                    // TRUE.
                                                    callback = new UndeliveredCallback(resultHandler, next, (byte) 4);
                                                }
                                                break;
                                            }
                                        } else {
                                            segment.clearPrevious();
                                            // Store the received element into the iterator state
                                            state = retried;
                                            continuation = null;
                                            rv = Boolean.TRUE;
                                            if (resultHandler != null) {
                                                callback = new UndeliveredCallback(resultHandler, retried, (byte) 4);
                                            }
                                        }
                                        // Both element paths resume with TRUE plus the optional
                                        // callback; the closed paths already left the block
                                        // through break and resumed directly.
                                        cont.resume(rv, callback);
                                    }
                                } catch (Throwable e) {
                                    // Any exception during registration releases the claimed
                                    // continuation before it propagates.
                                    cont.releaseClaimed();
                                    throw e;
                                }
                            }
                            // Returned to the caller in place of a Boolean; its value depends on
                            // whether cont was already resumed above.
                            return cont.getResult();
                        }
                        segment.clearPrevious();
                        // Store the received element into the iterator state
                        state = r;
                        break;
                    }
                    // Reached only when the no-waiter first attempt returns SUSPEND; logs an error
                    // and returns null.
                    Logger3.error("unreachable");
                    return null;
                }
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows any throwable unchanged, including checked ones such as the close cause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the element stored by the last hasNext and empties state; when state held
     * CHANNEL_CLOSED it throws the channel's receive exception instead.
     */
    public final Object next() {
        try {
            Object s = state;
            MarkerSymbol noResult = ChannelConstants.NO_RECEIVE_RESULT;
            if (s != noResult) {
                // The reset happens before the closed check, so state is empty again even after a
                // throw.
                state = noResult;
                if (s == ChannelConstants.CHANNEL_CLOSED) {
                    Throwable e = channel.getReceiveException();
                    int recoveryMode = DebugFlags.recoveryMode;
                    throw e;
                }
                return s;
            }
            // Calling next without a pending hasNext result logs an error and returns null.
            Logger3.error("`hasNext()` has not been invoked");
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
