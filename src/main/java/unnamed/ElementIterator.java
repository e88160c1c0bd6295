/*
 * Iterates over jsoup elements while a StreamParser builds them, and also acts as the visitor that
 * hears each node start and end. head queues an element's previous sibling once a new sibling
 * begins, and tail queues the last element child of a closing element and remembers that element
 * as lastTail. fetchNext drains the queue first; otherwise it steps parser.Y.t() until something
 * is queued, and when stepping ends it closes the parser and yields the final lastTail. The
 * unemitted set holds closed elements not yet handed out, and isSelected uses it to tell whether
 * an element is still in play.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.parser.StreamParser;
import org.jsoup.select.NodeVisitor;

public final class ElementIterator implements Iterator, NodeVisitor {
   public Element current;
   public Element nextElement;
   public Element lastTail;
   public final StreamParser parser;
   public final LinkedList queue;
   public final HashSet unemitted;

   public ElementIterator(StreamParser parser) {
      this.parser = parser;
      this.queue = new LinkedList();
      this.unemitted = new HashSet();
   }

   /**
    * Consumes elements until the given one is no longer selected, the parser's e0 flag is set or
    * nothing remains, and returns true only when it ended unselected. An UncheckedIOException is
    * rethrown as its IOException cause.
    */
   public final boolean advancePast(Element element) throws IOException {
      try {
         while(isSelected(element) && !this.parser.e0 && this.hasNext()) {
            if(this.isSelected(element)) {
               this.fetchNext();
               Element next = this.nextElement;
               if(next == null) {
                  throw new NoSuchElementException();
               }

               this.current = next;
               this.nextElement = null;
            }
         }

         boolean selected = this.isSelected(element);
         return true ^ selected;
      } catch (UncheckedIOException e) {
         throw e.getCause();
      }
   }

   public final boolean isSelected(Element element) {
      wx6 builder = this.parser.Y;
      boolean selected;
      // Never selected once the builder's o flag is set; otherwise selected when the element is
      // the builder's d, is in its e collection, or has closed without being emitted.
      if(!builder.o) {
         label94: {
            if(element != builder.d && !builder.e.contains(element)) {
               HashSet pending = this.unemitted;
               if(!pending.contains(element)) {
                  break label94;
               }
            }

            selected = true;
            return selected;
         }
      }

      selected = false;
      return selected;
   }

   public final void fetchNext() {
      StreamParser parser = this.parser;
      if(!parser.e0 && this.nextElement == null) {
         LinkedList queue = this.queue;
         if(!queue.isEmpty()) {
            this.nextElement = (Element)queue.remove();
         } else {
            while(parser.Y.t()) {
               if(!queue.isEmpty()) {
                  this.nextElement = (Element)queue.remove();
                  return;
               }
            }

            // Stepping is exhausted, so the parser is closed and the last closed element, which no
            // later event will queue, becomes the final result.
            parser.close();
            Element tail = this.lastTail;
            if(tail != null) {
               this.unemitted.remove(tail);
               this.nextElement = this.lastTail;
               this.lastTail = null;
            }
         }
      }

   }

   @Override
   public final boolean hasNext() {
      this.fetchNext();
      boolean available;
      if(this.nextElement != null) {
         available = true;
      } else {
         available = false;
      }

      return available;
   }

   @Override
   public final void head(Node node, int depth) {
      if(node instanceof Element) {
         Element sibling = node.previousElementSibling();
         if(sibling != null) {
            this.unemitted.remove(sibling);
            this.queue.add(sibling);
            if(this.lastTail == sibling) {
               this.lastTail = null;
            }

         }
      }
   }

   @Override
   public final Object next() {
      this.fetchNext();
      Element next = this.nextElement;
      if(next != null) {
         this.current = next;
         this.nextElement = null;
         return next;
      } else {
         hs1.h();
         return null;
      }
   }

   @Override
   public final void remove() {
      Node node = this.current;
      if(node != null) {
         node.remove();
      } else {
         hs1.h();
      }
   }

   @Override
   public final void tail(Node node, int depth) {
      if(node instanceof Element) {
         Element element = (Element)node;
         this.lastTail = element;
         Element current = this.current;
         LinkedList queue = this.queue;
         HashSet pending = this.unemitted;
         // Elements that are already current, pending or queued are not marked unemitted again.
         if(current != element && this.nextElement != element && !queue.contains(element)) {
            pending.add(this.lastTail);
         }

         Element lastChild = this.lastTail.lastElementChild();
         if(lastChild != null) {
            pending.remove(lastChild);
            queue.add(lastChild);
         }

         // Once the builder's d element closes, the unemitted set is emptied.
         if(this.lastTail == this.parser.Y.d) {
            pending.clear();
         }

      }
   }
}
