/*
 * Holds each argument of one renderer.render call and replays that call when invoked as a
 * two-argument function, passing the first invoke argument as the Composer. The second invoke
 * argument is ignored, and the call always returns Unit.
 */
package unnamed;

public final class ContentBinding implements Function2 {
    public final LineBreakMode renderer;
    public final String text;
    public final Function2 $content;
    public final boolean $onClick;
    public final boolean $enabled;
    public final ClickAction $onLongClick;
    public final ScopeRef $shape;
    public final Function2 $contentModifier;
    public final Function2 $isEnabled;
    public final Disposable $modifier;
    public final ThemeColors $elevation;
    public final ViewModifier $newModifier;
    /**
     * The flag word captured at creation; it is final, so replays never update it.
     */
    public final int $$changed;

    public ContentBinding(LineBreakMode renderer, String text, Function2 content, boolean onClick, boolean enabled, ClickAction onLongClick, ScopeRef shape, Function2 contentModifier, Function2 isEnabled, Disposable modifier, ThemeColors elevation, ViewModifier newModifier, int changed) {
        this.renderer = renderer;
        this.text = text;
        this.$content = content;
        this.$onClick = onClick;
        this.$enabled = enabled;
        this.$onLongClick = onLongClick;
        this.$shape = shape;
        this.$contentModifier = contentModifier;
        this.$isEnabled = isEnabled;
        this.$modifier = modifier;
        this.$elevation = elevation;
        this.$newModifier = newModifier;
        this.$$changed = changed;
    }

    // re-runs the content with the captured arguments on recomposition
    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composerWithTag = (Composer) object;
        // Bit value 1 is ORed into the captured flags, and the result goes through
        // ChangedFlags.updateChangedFlags before render gets it; the stored field itself stays as
        // it was.
        int value = ChangedFlags.updateChangedFlags($$changed | 1);
        this.renderer.render(this.text, this.$content, $onClick, $enabled, $onLongClick, $shape, $contentModifier, $isEnabled, $modifier, $elevation, $newModifier, composerWithTag, value);
        return Unit.INSTANCE;
    }
}
