/*
 * Runs one write against the "allowList" table as a coroutine body: it either inserts a row built
 * from the entry's url and creation time, or deletes the rows whose url matches. The three fields
 * are fixed at construction. invoke builds a fresh copy through create and runs that copy's
 * invokeSuspend at once, and invokeSuspend picks the action from mode.
 */
package unnamed;

import android.content.ContentValues;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// mode 0 inserts the entry into the allow list, mode 1 deletes it
public final class AllowListWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Both switches use default for the delete path, so any value other than 0 deletes, not only
     * 1.
     */
    public final byte mode;
    public final AllowListStore dbHelper;
    public final AllowListEntry entry;

    public AllowListWriter(AllowListStore allowListStore, AllowListEntry allowListEntry, Continuation continuation, byte b) {
        // Arity 2 matches the Function2 call shape of scope plus continuation.
        super(2, continuation);
        this.mode = b;
        this.dbHelper = allowListStore;
        this.entry = allowListEntry;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.mode;
        Unit unit = Unit.INSTANCE;
        // The scope is cast here but create ignores it, so it has no effect on the write.
        CoroutineScope scopeProvider = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (b) {
            case 0:
                ((AllowListWriter) create(scopeProvider, continuation)).invokeSuspend(unit);
                return unit;
            default:
                ((AllowListWriter) create(scopeProvider, continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        byte b = this.mode;
        AllowListEntry allowListEntry = this.entry;
        AllowListStore allowListStore = this.dbHelper;
        switch (b) {
            case 0:
                // The copy carries the same store, entry and mode, so it repeats exactly this
                // instance's action.
                return new AllowListWriter(allowListStore, allowListEntry, continuation, (byte) 0);
            default:
                return new AllowListWriter(allowListStore, allowListEntry, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte b = this.mode;
        Unit unit = Unit.INSTANCE;
        AllowListEntry allowListEntry = this.entry;
        AllowListStore allowListStore = this.dbHelper;
        switch (b) {
            case 0:
                // Rethrows if obj carries a failed result, so no row is written on a failed
                // resume.
                ResultKt.throwOnFailure(obj);
                ContentValues contentValues = new ContentValues();
                contentValues.put("url", allowListEntry.url);
                contentValues.put("created", new Long(allowListEntry.created));
                allowListStore.getDatabase().insert("allowList", null, contentValues);
                break;
            default:
                ResultKt.throwOnFailure(obj);
                // The url is bound as a "?" argument rather than spliced into the SQL text, and
                // every row with that url is removed.
                allowListStore.getDatabase().delete("allowList", "url = ?", new String[]{allowListEntry.url});
                break;
        }
        return unit;
    }
}
