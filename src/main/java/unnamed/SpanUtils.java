package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class SpanUtils {
    public static final AnnotatedText EMPTY = new AnnotatedText("");

    /**
     * Returns null for an empty range or when there are no spans. A range covering the whole text
     * keeps the offsets, and with no filter the same list is returned. Otherwise overlapping spans
     * are clipped to the range and shifted to start at 0.
     */
    public static final List filterSpans(AnnotatedText annotatedText, int start, int end, SingleArgFunction filter) {
        if (start == end) {
            return null;
        } else {
            final List spans = annotatedText.spans;
            if (spans == null) {
                return null;
            } else if (start == 0 && end >= annotatedText.text.length()) {
                if (filter == null) {
                    return spans;
                } else {
                    final ArrayList annotated = new ArrayList(spans.size());
                    int index = 0;

                    for (int size = spans.size();
                         index < size;
                         ++index
                            ) {
                        Object annotation = spans.get(index);
                        final Span span = (Span) annotation;
                        if ((Boolean) filter.invoke(span.item)) {
                            annotated.add(annotation);
                        }
                    }

                    return annotated;
                }
            } else {
                final ArrayList annotations = new ArrayList(spans.size());
                int index = 0;

                for (int size = spans.size();
                     index < size;
                     ++index
                        ) {
                    Span span = (Span) spans.get(index);
                    if (filter != null ? (Boolean) filter.invoke(span.item) : true) {
                        int spanStart = span.start;
                        int spanEnd = span.end;
                        if (rangesOverlap(start, end, spanStart, spanEnd)) {
                            String tag = span.tag;
                            AnnotationClassName item = (AnnotationClassName) span.item;
                            // For example, a span 2..10 in the range 5..8 becomes 0..3.
                            int rangeStart = RangeUtils.coerceIn(span.start, start, end) - start;
                            int rangeEnd = RangeUtils.coerceIn(spanEnd, start, end) - start;
                            annotations.add(new Span(item, rangeStart, rangeEnd, tag));
                        }
                    }
                }

                return annotations;
            }
        }
    }

    /**
     * True when each range starts before the other ends, or when either is empty and both start at
     * the same offset. Touching ranges such as 4..9 and 9..12 do not overlap.
     */
    public static final boolean rangesOverlap(int aStart, int aEnd, int bStart, int bEnd) {
        return aStart < bEnd & bStart < aEnd | (aStart == aEnd | bStart == bEnd) & aStart == bStart;
    }

}
