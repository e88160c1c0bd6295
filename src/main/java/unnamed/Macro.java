/*
 * Immutable record of a macro's id, name, page, step list and autoRun flag, with equality, hashing
 * and toString over all five fields. One constructor serves deserialization and checks a mask of
 * the fields that were read; the other takes every value directly.
 */
package unnamed;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class Macro {
    public static final MacroCompanion Companion = new MacroCompanion();
    /**
     * Per-field serializers in field order; only steps, at index 3, has one. It is created lazily
     * from SerializerProvider, and PUBLICATION mode lets concurrent first calls race while
     * publishing a single value.
     */
    public static final Lazy[] $childSerializers;
    public final String id;
    public final String name;
    public final String page;
    public final List steps;
    public final boolean autoRun;

    static {
        SerializerProvider provider = new SerializerProvider((byte) 8);
        $childSerializers = new Lazy[] { null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, provider), null };
    }

    public Macro(final int seenMask, final String id, final String name, final String page, final List steps, final boolean autoRun) {
        // id, name, page and steps are required
        if (15 != (seenMask & 0xf)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 15, MacroSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        this.name = name;
        this.page = page;
        this.steps = steps;
        // Without bit 4 the autoRun argument is ignored and the field is false.
        if ((seenMask & 0x10) == 0) {
            this.autoRun = false;
            return;
        }
        this.autoRun = autoRun;
    }
    
    public Macro(final String id, final String name, final String page, final List steps, final boolean autoRun) {
        super();
        this.id = id;
        this.name = name;
        this.page = page;
        this.steps = steps;
        this.autoRun = autoRun;
    }
    
    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof Macro) {
            final Macro macro = (Macro)other;
            return Objects2.areEqual((Object)this.id, (Object)macro.id) && Objects2.areEqual((Object)this.name, (Object)macro.name) && Objects2.areEqual((Object)this.page, (Object)macro.page) && Objects2.areEqual(this.steps, macro.steps) && this.autoRun == macro.autoRun;
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        // Folds id, name, page, steps and autoRun in that order with multiplier 31, covering the
        // same fields that equals compares.
        return ((ResourceUtils.hashString(ResourceUtils.hashString(this.id.hashCode() * 31, this.name, 31), this.page, 31) + this.steps.hashCode()) * 31) + Boolean.hashCode(this.autoRun);
    }
    
    @Override
    public final String toString() {
        return "Macro(id=" + this.id + ", name=" + this.name + ", page=" + this.page + ", steps=" + this.steps + ", autoRun=" + this.autoRun + ")";
    }
}
