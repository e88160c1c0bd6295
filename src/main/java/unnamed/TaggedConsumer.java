/*
 * Consumer whose tag chooses how target receives each element: tags 0 and 1 call target as a
 * Function1, tag 2 appends a jsoup Element to an Elements list, and any other tag adds to the tail
 * of a LinkedList.
 */
package unnamed;

import java.util.LinkedList;
import java.util.function.Consumer;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import kotlin.jvm.functions.Function1;

public final class TaggedConsumer implements Consumer {
    public final byte tag;
    /**
     * Must have the type the tag expects, or accept throws ClassCastException.
     */
    public final Object target;

    public TaggedConsumer(Object target, byte tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void accept(Object element) {
        byte tag = this.tag;
        Object recv = this.target;
        switch (tag) {
            case 0:
                ((Function1) recv).invoke(element);
                break;
            case 1:
                ((Function1) recv).invoke(element);
                break;
            case 2:
                ((Elements) recv).add((Element) element);
                break;
            default:
                ((LinkedList) recv).addLast(element);
                break;
        }
    }
}
