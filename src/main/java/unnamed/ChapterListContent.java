/*
 * Turns state held in a ChapterListState into lazy-list rows, picking one of two layouts by a kind
 * byte fixed at construction. apply receives the LazyListScope, reads the current list from a
 * MutableState once, and registers one item per element. A KeyFunction and an ItemContentLambda
 * are built over that same list, and the row lambda also gets the shared AutomationViewModel.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Lazy-list content of the browser window's lists: kind 0 lists the bookmark panel's rows
 * (ChapterListState.chapters, the presenter's bookmarks) as ItemContentLambda 0 rows; any other kind
 * lists the window's tabs (ChapterListState.filtered) as chips (ItemContentLambda 1), keyed by tab id.
 */
public final class ChapterListContent implements Mapper
{
    public final byte kind;
    public final ChapterListState state;
    public final AutomationViewModel callbacks;

    public ChapterListContent(final ChapterListState state, final AutomationViewModel callbacks, final byte b) {
        this.kind = b;
        this.state = state;
        this.callbacks = callbacks;
    }

    @Override
    public Object apply(final Object o) {
        switch (this.kind) {
            case 0: {
                final LazyListScope lazyListScope2 = (LazyListScope)o;
                lazyListScope2.getClass();
                // The list is read once, and that one object supplies the item count and the key,
                // type and row lambdas, so indices handed to those lambdas stay within the size
                // given to items.
                final List list2 = (List)((MutableState)this.state.chapters).getValue();
                final AutomationViewModel callbacks2 = this.callbacks;
                // The key slot of items is null here, so rows are identified by position and a
                // reorder rebuilds them by index; KeyFunction fills the content-type slot.
                lazyListScope2.items(list2.size(), null, new KeyFunction(list2, (byte)2), (Function4) ComposableLambdaKt.composableLambdaInstance(2039820996, true, new ItemContentLambda(list2, callbacks2, (byte)0)));
                return Unit.INSTANCE;
            }
            default: {
                final LazyListScope lazyListScope = (LazyListScope)o;
                lazyListScope.getClass();
                final List list = (List)((MutableState)this.state.filtered).getValue();
                final AutomationViewModel callbacks = this.callbacks;
                // The Setter and the list together make the SpanProvider that fills the key slot
                // of items, so rows in this branch carry explicit keys and keep their state when
                // the list reorders.
                final Setter key = new Setter((byte)17);
                final int size = list.size();
                final SpanProvider spanProvider = new SpanProvider(key, list, (byte)6);
                final KeyFunction keyFunction = new KeyFunction(list, (byte)3);
                final ItemContentLambda itemContentLambda = new ItemContentLambda(list, callbacks, (byte)1);
                // size is taken before the lambdas run, from the same list they hold.
                lazyListScope.items(size, spanProvider, keyFunction, (Function4) ComposableLambdaKt.composableLambdaInstance(2039820996, true, itemContentLambda));
                return Unit.INSTANCE;
            }
        }
    }
}
