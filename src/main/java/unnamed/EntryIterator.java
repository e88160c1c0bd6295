package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.jsoup.nodes.Attribute;

/**
 * Four kinds chosen by constructor: 0 walks i1 map entries, 1 walks j1 keys, 2 walks q1 values
 * with replacement checks, and 3 walks jsoup attributes, keeping only data- names. current holds
 * per-kind state.
 */
public class EntryIterator implements Iterator {

    public final byte kind;

    public final Object owner;

    public final Iterator delegate;

    public Object current;

    // Fails when the wrapped collection was replaced since this iterator was created.
    public void checkModCount() {
        q1 wrapped = (q1) owner;
        wrapped.b();
        if (wrapped.Y != ((Collection) current)) {
            Logger3.onConcurrentModification();
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        Iterator iterator = delegate;
        switch (kind) {
            case 0:
                return iterator.hasNext();
            case 1:
                return iterator.hasNext();
            case 2:
                checkModCount();
                return iterator.hasNext();
            default:
                // Advances the delegate and stores the match in current, so each next() returns
                // what the latest hasNext() found and must follow one.
                while (iterator.hasNext()) {
                    Attribute attribute = (Attribute) iterator.next();
                    current = attribute;
                    String str = attribute.X;
                    // Length above 5 excludes a bare "data-"; for example, "data-id" yields key
                    // "id".
                    if (str.startsWith("data-") && str.length() > 5) {
                        return true;
                    }
                }
                return false;
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        Iterator iterator = delegate;
        switch (kind) {
            case 0:
                Map.Entry entry = (Map.Entry) iterator.next();
                Collection collections = (Collection) entry.getValue();
                current = collections;
                return ((i1) owner).a(entry);
            case 1:
                Map.Entry entry2 = (Map.Entry) iterator.next();
                current = entry2;
                return entry2.getKey();
            case 2:
                checkModCount();
                return iterator.next();
            default:
                return new Attribute(((Attribute) current).getKey().substring(5), ((Attribute) current).getValue());
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        Iterator iterator = delegate;
        switch (kind) {
            case 0:
                // Requires a next() since the last remove. The multimap total e0 drops by the
                // removed collection's size, so an entry with 3 values lowers it by 3; nulling
                // current makes a second remove fail.
                t42.w("no calls to next() since the last call to remove()", ((Collection) current) != null);
                iterator.remove();
                i1 mapView = (i1) owner;
                f94 multimap = mapView.d0;
                int size = ((Collection) current).size();
                multimap.e0 -= size;
                ((Collection) current).clear();
                current = null;
                return;
            case 1:
                t42.w("no calls to next() since the last call to remove()", ((Map.Entry) current) != null);
                // The collection is read before removal so its size can still be subtracted.
                Collection collection = (Collection) ((Map.Entry) current).getValue();
                iterator.remove();
                j1 keyView = (j1) owner;
                f94 keyMultimap = keyView.Y;
                int size2 = collection.size();
                keyMultimap.e0 -= size2;
                collection.clear();
                current = null;
                return;
            case 2:
                iterator.remove();
                q1 wrapped = (q1) owner;
                // The shared total drops by exactly one per removed value before c() runs.
                wrapped.e0.e0--;
                wrapped.c();
                return;
            default:
                ((iv) owner).X.remove(((Attribute) current).getKey());
                return;
        }
    }

    public EntryIterator(i1 owner) {
        this.kind = 0;
        this.owner = owner;
        this.delegate = owner.Z.entrySet().iterator();
    }

    public EntryIterator(j1 owner, Iterator iterator) {
        this.kind = 1;
        this.delegate = iterator;
        this.owner = owner;
    }

    public EntryIterator(q1 owner) {
        this.kind = 2;
        this.owner = owner;
        Collection list = owner.Y;
        this.current = list;
        // A List backing collection gets a list iterator; anything else gets a plain one.
        this.delegate = (list instanceof List) ? ((List) list).listIterator() : list.iterator();
    }

    public EntryIterator(q1 owner, ListIterator iterator) {
        this.kind = 2;
        this.owner = owner;
        this.current = owner.Y;
        this.delegate = iterator;
    }

    public EntryIterator(iv owner) {
        this.kind = 3;
        this.owner = owner;
        this.delegate = owner.X.iterator();
    }
}
