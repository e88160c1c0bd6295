package unnamed;

import java.util.List;

/**
 * Lazy-list content for the chapter sheet. Kind 0 lists all chapters, and any other kind lists the
 * filtered chapters.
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
            // Filtered items get a SpanProvider next to their keys. The chapters branch passes
            // null in that position.
            default: {
                final LazyListScope lazyListScope = (LazyListScope)o;
                lazyListScope.getClass();
                // The list is read when the builder runs, so the item count and keys come from
                // that snapshot.
                final List list = (List)((MutableState)this.state.filtered).getValue();
                final AutomationViewModel callbacks = this.callbacks;
                final Setter key = new Setter((byte)17);
                final int size = list.size();
                final SpanProvider spanProvider = new SpanProvider(key, list, (byte)6);
                final KeyFunction keyFunction = new KeyFunction(list, (byte)3);
                final ItemContentLambda itemContentLambda = new ItemContentLambda(list, callbacks, (byte)1);
                lazyListScope.items(size, spanProvider, keyFunction, new ComposableLambda(2039820996, true, itemContentLambda));
                return Unit.INSTANCE;
            }
            case 0: {
                final LazyListScope lazyListScope2 = (LazyListScope)o;
                lazyListScope2.getClass();
                // Keys come from KeyFunction over the same list the items are drawn from.
                final List list2 = (List)((MutableState)this.state.chapters).getValue();
                final AutomationViewModel callbacks2 = this.callbacks;
                lazyListScope2.items(list2.size(), null, new KeyFunction(list2, (byte)2), new ComposableLambda(2039820996, true, new ItemContentLambda(list2, callbacks2, (byte)0)));
                return Unit.INSTANCE;
            }
        }
    }
}
