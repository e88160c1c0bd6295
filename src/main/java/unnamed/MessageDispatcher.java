/*
 * A Handler callback with two roles, chosen by the kind tag. Kind 0 flushes pending events from
 * every listener in a registry. Any other kind sends message codes 1 to 4 to four stored actions.
 * The return value follows Handler.Callback: true marks the message handled, and false lets the
 * Handler process it itself.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArraySet;

public final class MessageDispatcher implements Handler.Callback {
    public final byte kind;
    public final Object target;

    public MessageDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        byte b = this.kind;
        Object obj = this.target;
        boolean z = false;
        switch (b) {
            case 0:
                ListenerRegistry registry = (ListenerRegistry) obj;
                FlushCallback flushCallback = registry.flushCallback;
                // The entries are a CopyOnWriteArraySet, so the loop walks a snapshot and
                // listeners added or removed during callbacks do not break it.
                for (ListenerEntry entry : (CopyOnWriteArraySet<ListenerEntry>) registry.entries) {
                    // Released entries and entries with nothing new are skipped.
                    if (!entry.released && entry.needsFlush) {
                        // Takes the gathered flags and gives the entry a fresh builder before the
                        // callback runs, so events raised during the callback are collected for
                        // the next flush and not lost.
                        EventFlags flags = entry.flagsBuilder.build();
                        entry.flagsBuilder = new FlagsBuilder((byte) 6);
                        entry.needsFlush = false;
                        flushCallback.onFlushed(entry.listener, flags);
                    }
                    // Stop early when another flush is already queued
                    if (registry.handler.handler.hasMessages(1)) {
                        break;
                    }
                }
                // A flush message always counts as handled, even if the loop stopped early.
                z = true;
                break;
            default:
                MessageActions actions = (MessageActions) obj;
                // Codes 1 to 4 each run their own action and return true.
                int i = message.what;
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i == 4) {
                                ((MessageFourAction) actions.onMessageFour).run();
                                z = true;
                                break;
                            }
                        } else {
                            ((MessageThreeAction) actions.onMessageThree).run();
                            z = true;
                            break;
                        }
                    } else {
                        ((MessageTwoAction) actions.onMessageTwo).run();
                        z = true;
                        break;
                    }
                } else {
                    ((MessageOneAction) actions.onMessageOne).run();
                    z = true;
                    break;
                }
                // Any other code returns false, so the Handler handles the message itself.
                break;
        }
        return z;
    }
}
