/*
 * Picks a shape from state-specific entries parsed from an XML selector resource, optionally
 * overriding its four corners with state-dependent sizes. fromXml reads a resource id from a
 * TypedArray and walks the XML with parseItems, which feeds each item's state spec and shape into
 * a v33 builder; the constructor then takes its fields from that builder. At query time b matches
 * a state against the specs in order, while h and the methods that delegate to it start from the
 * default shape. Both paths share the four corner fields, and toBuilder turns an instance back
 * into a builder.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import com.zenveria.app.R;

import java.io.IOException;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Implements jr5 by resolving shapes either per state (b) or from the default shape (a, d and e,
 * all through h).
 */
public final class StateListShapeAppearance implements jr5 {
    public final mr5 defaultShape;
    /**
     * Parallel to stateSpecs: shapes[n] is used when stateSpecs[n] is the chosen entry, and only
     * the first stateCount entries are read.
     */
    public final mr5[] shapes;
    /**
     * Number of valid entries in stateSpecs and shapes; the arrays may be longer, as toBuilder
     * sizes its copies to the full length but copies only this many.
     */
    public final int stateCount;
    /**
     * Each spec lists attribute ids, positive for states that must be present and negative for
     * states that must be absent, as parseItems builds them.
     */
    public final int[][] stateSpecs;
    /**
     * Optional per-corner overrides; when all four are null, shapes are returned unchanged.
     */
    public final fi topLeftSize;
    public final fi topRightSize;
    public final fi bottomRightSize;
    public final fi bottomLeftSize;

    /**
     * Takes the builder's fields b through i as they are; the arrays are stored by reference, so
     * later changes to the builder's arrays show through here.
     */
    public StateListShapeAppearance(v33 builder) {
        this.stateCount = builder.b;
        this.defaultShape = (mr5) builder.c;
        this.stateSpecs = (int[][]) builder.d;
        this.shapes = (mr5[]) builder.e;
        this.topLeftSize = (fi) builder.f;
        this.topRightSize = (fi) builder.g;
        this.bottomRightSize = (fi) builder.h;
        this.bottomLeftSize = (fi) builder.i;
    }

    /**
     * Returns null when the attribute holds no resource, names a resource whose type is not xml,
     * or yields a zero count. Parse and lookup failures do not escape; they lead to a second
     * builder.h() call before the count check.
     */
    public static StateListShapeAppearance fromXml(Context context, TypedArray typedArray, int index) {
        int resourceId = typedArray.getResourceId(index, 0);
        if (resourceId == 0 || !Objects.equals(context.getResources().getResourceTypeName(resourceId), "xml")) {
            return null;
        }
        v33 builder = new v33((byte) 1);
        builder.h();
        try {
            XmlResourceParser parser = context.getResources().getXml(resourceId);
            try {
                AttributeSet attributeSet = Xml.asAttributeSet(parser);
                int next;
                // Skip ahead to the first start tag or the end of the document.
                while ((next = parser.next()) != 2 && next != 1) {
                }
                // Constants 2 and 1 are XmlPullParser START_TAG and END_DOCUMENT, so reaching the
                // end with no start tag is an error, which the outer catch handles.
                if (next != 2) throw new XmlPullParserException("No start tag found");
                // A root element other than selector is not an error; parseItems is simply not
                // called, so no items are added.
                if (parser.getName().equals("selector")) {
                    StateListShapeAppearance.parseItems(builder, context, parser, attributeSet, context.getTheme());
                }
            } catch (Throwable throwable) {
                // Closes the parser before rethrowing and keeps a close failure as a suppressed
                // exception, so the original cause is the one reported; exceptions not listed in
                // the outer catch still leave the method.
                if (parser != null) {
                    try {
                        parser.close();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                }
                throw throwable;
            }
            parser.close();
        } catch (XmlPullParserException | IOException | Resources.NotFoundException exceptionOrError) {
            builder.h();
        }
        // When builder.b, the field later used as stateCount, is zero, null is returned instead of
        // an instance with no entries.
        if (builder.b == 0) return null;
        return new StateListShapeAppearance(builder);
    }

    /**
     * Reads the direct item children of the selector the parser is positioned on, adding one spec
     * and shape per item. Returns at the selector's end tag or at the document end.
     */
    public static void parseItems(v33 builder, Context context, XmlResourceParser parser, AttributeSet attributeSet, Resources.Theme theme) throws IOException, XmlPullParserException {
        // Items must sit exactly one level below the selector; deeper start tags, such as those
        // nested inside an item, are skipped.
        int innerDepth = parser.getDepth() + 1;
        while (true) {
            int type = parser.next();
            if (type == 1) {
                return;
            }
            int depth = parser.getDepth();
            // Type 3 is END_TAG; an end tag shallower than the item level is the selector's own
            // closing tag.
            if (depth < innerDepth && type == 3) {
                break;
            }
            if (type != 2 || depth > innerDepth || !parser.getName().equals("item")) continue;
            Resources resources = context.getResources();
            int[] attrs = y45.O;
            // With no theme the attributes are resolved without theme lookups; otherwise theme
            // attributes can be resolved.
            TypedArray array = theme == null ? resources.obtainAttributes(attributeSet, attrs) : theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
            // The resource ids at indices 0 and 1 of y45.O, each defaulting to 0, go to mr5.g, and
            // its result is built with a().
            mr5 shape = mr5.g(context, array.getResourceId(0, 0), array.getResourceId(1, 0)).a();
            array.recycle();
            // Collect the item's state attributes, negated when false, leaving out the shape references.
            int attributeCount = attributeSet.getAttributeCount();
            int[] states = new int[attributeCount];
            int stateIndex = 0;
            for (int i = 0; i < attributeCount; i++) {
                int nameResource = attributeSet.getAttributeNameResource(i);
                // Both shape attributes are skipped so that only state attributes form the spec.
                if (nameResource != R.attr.shapeAppearance && nameResource != R.attr.shapeAppearanceOverlay) {
                    // Non-boolean values read as false and so become negated entries. Example:
                    // state_pressed true and state_enabled false give the spec [pressed id, minus
                    // enabled id].
                    if (!attributeSet.getAttributeBooleanValue(i, false)) {
                        nameResource = -nameResource;
                    }
                    states[stateIndex] = nameResource;
                    stateIndex++;
                }
            }
            // trimStateSet keeps the first stateIndex entries, dropping the unused tail left by
            // the skipped shape attributes.
            builder.c(StateSet.trimStateSet(states, stateIndex), shape);
        }
    }

    @Override
    public final mr5 a(float f) {
        return this.h().a(f);
    }

    /**
     * Returns the shape of the first spec that matches the state, in parse order, so earlier items
     * take priority; corner overrides are resolved against the same state.
     */
    @Override
    public final mr5 b(int[] state) {
        int index = -1;
        for (int n = 0; n < this.stateCount; ++n) {
            if (!StateSet.stateSetMatches(this.stateSpecs[n], state)) continue;
            index = n;
            break;
        }
        // Matching against an empty state set accepts specs that require no state to be present,
        // so such an entry acts as the default.
        if (index < 0) {
            // Fall back to the wildcard entry when no state set matches.
            int[] wildCard = StateSet.WILD_CARD;
            for (int n = 0; n < this.stateCount; ++n) {
                if (StateSet.stateSetMatches(this.stateSpecs[n], wildCard)) {
                    index = n;
                    break;
                }
            }
        }
        mr5[] shapes = this.shapes;
        fi bottomLeftSize = this.bottomLeftSize;
        fi bottomRightSize = this.bottomRightSize;
        fi topRightSize = this.topRightSize;
        fi topLeftSize = this.topLeftSize;
        // Without overrides the stored shape is returned as is, with no rebuild.
        if (topLeftSize == null) {
            if (topRightSize == null) {
                if (bottomRightSize == null) {
                    if (bottomLeftSize == null) return shapes[index];
                }
            }
        }
        // Otherwise a copy of the chosen shape is edited through its m() builder; bottomRightSize
        // goes to field h and bottomLeftSize to field g, the same mapping h() uses.
        kr5 builder = shapes[index].m();
        if (topLeftSize != null) {
            builder.e = topLeftSize.h(state);
        }
        if (topRightSize != null) {
            builder.f = topRightSize.h(state);
        }
        if (bottomRightSize != null) {
            builder.h = bottomRightSize.h(state);
        }
        if (bottomLeftSize != null) {
            builder.g = bottomLeftSize.h(state);
        }
        return builder.a();
    }

    @Override
    public final mr5[] c() {
        return this.shapes;
    }

    @Override
    public final mr5 d() {
        return this.h();
    }

    @Override
    public final mr5 e(u95 cornerSize) {
        return this.h().e(cornerSize);
    }

    /**
     * True when there is more than one state entry or any corner override has Y above 1. Example:
     * one entry and topRightSize.Y of 2 give true; one entry with all overrides null gives false.
     */
    @Override
    public final boolean f() {
        if (this.stateCount <= 1) {
            fi size = this.topLeftSize;
            if (size == null || size.Y <= 1) {
                size = this.topRightSize;
                if (size == null || size.Y <= 1) {
                    size = this.bottomRightSize;
                    if (size == null || size.Y <= 1) {
                        size = this.bottomLeftSize;
                        if (size == null || size.Y <= 1) return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Builds the state-independent shape: the default shape, with each present corner override
     * applied as that override's Z cast to hf1.
     */
    public final mr5 h() {
        mr5 shape = this.defaultShape;
        fi bottomLeftSize = this.bottomLeftSize;
        fi bottomRightSize = this.bottomRightSize;
        fi topRightSize = this.topRightSize;
        fi topLeftSize = this.topLeftSize;
        if (topLeftSize == null) {
            if (topRightSize == null) {
                if (bottomRightSize == null) {
                    if (bottomLeftSize == null) return shape;
                }
            }
        }
        kr5 builder = shape.m();
        if (topLeftSize != null) {
            builder.e = (hf1) topLeftSize.Z;
        }
        if (topRightSize != null) {
            builder.f = (hf1) topRightSize.Z;
        }
        if (bottomRightSize != null) {
            builder.h = (hf1) bottomRightSize.Z;
        }
        if (bottomLeftSize == null) return builder.a();
        builder.g = (hf1) bottomLeftSize.Z;
        return builder.a();
    }

    /**
     * Gives a builder with fresh outer arrays of the same lengths, so editing them leaves this
     * instance untouched; the inner spec arrays, shapes and corner overrides are shared.
     */
    public final v33 toBuilder() {
        v33 shapeAppearanceBuilder = new v33((byte) 1);
        shapeAppearanceBuilder.b = this.stateCount;
        shapeAppearanceBuilder.c = this.defaultShape;
        shapeAppearanceBuilder.d = new int[this.stateSpecs.length][];
        shapeAppearanceBuilder.e = new mr5[this.shapes.length];
        // Only the first stateCount entries are copied, and the slots beyond them stay null.
        System.arraycopy(this.stateSpecs, 0, shapeAppearanceBuilder.d, 0, shapeAppearanceBuilder.b);
        System.arraycopy(this.shapes, 0, shapeAppearanceBuilder.e, 0, shapeAppearanceBuilder.b);
        shapeAppearanceBuilder.f = this.topLeftSize;
        shapeAppearanceBuilder.g = this.topRightSize;
        shapeAppearanceBuilder.h = this.bottomRightSize;
        shapeAppearanceBuilder.i = this.bottomLeftSize;
        return shapeAppearanceBuilder;
    }
}
