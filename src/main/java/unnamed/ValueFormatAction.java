/*
 * A Mapper whose apply behavior depends on a variant byte. Variants 0 and 1 set the enabled flag
 * on a pair of toggles or on a button, then wrap the incoming action target and that receiver in a
 * ValueFormatResult. Any other variant fills accessibility semantics for a slider and returns
 * Unit. The public two-argument constructor always selects that slider variant.
 */
package unnamed;

public final class ValueFormatAction implements Mapper {
    public final byte variant;
    public final Object receiver;
    public final boolean enabled;

    public ValueFormatAction(boolean enabled, SliderModel model) {
        this.variant = 2;
        this.enabled = enabled;
        this.receiver = model;
    }

    @Override
    public final Object apply(Object arg) {
        Object target = this.receiver;
        boolean enabled = this.enabled;
        switch (this.variant) {
            case 0: {
                // Both halves of the pair get the same checked state.
                NodeHolder nodeHolder = (ToggleGroup) target;
                ActionTarget action = (ActionTarget) arg;
                ((PrimaryToggle) nodeHolder.first).setChecked(enabled);
                ((SecondaryToggle) nodeHolder.second).setChecked(enabled);
                return new ValueFormatResult(action, nodeHolder, (byte) 0);
            }
            case 1: {
                ControlButton button = (ControlButton) target;
                ActionTarget action = (ActionTarget) arg;
                button.setActive(enabled);
                return new ValueFormatResult(action, button, (byte) 1);
            }
            default: {
                SliderModel model = (SliderModel) target;
                SemanticsReceiver semantics = (SemanticsReceiver) arg;
                UnitValue unit = UnitValue.INSTANCE;
                // The disabled marker is added only when the slider is not enabled; an enabled
                // slider simply lacks it.
                if (!enabled) {
                    PropertyRef[] properties = SemanticsProps.PROPERTIES;
                    semantics.set(SemanticsKeys.disabled, unit);
                }
                // Value rounded to two decimal places
                String valueOf = String.valueOf(ThemeLabels.roundToInt(model.state.currentValue() * 100.0F) / 100.0F);
                PropertyRef[] properties = SemanticsProps.PROPERTIES;
                SemanticsKey valueKey = SemanticsKeys.valueText;
                PropertyRef property = SemanticsProps.PROPERTIES[0];
                // For example, a current value of 0.12345 becomes round(12.345) = 12, and 12 / 100
                // gives the text "0.12".
                semantics.set(valueKey, valueOf);
                ProgressSetter setter = new ProgressSetter(model, (byte) 1);
                // Accessibility services can set the value through a ProgressSetter bound to this
                // slider model.
                semantics.set(SemanticsActions.setValue, new LabeledAction(null, setter));
                return unit;
            }
        }
    }

    public ValueFormatAction(NodeHolder nodeHolder, boolean enabled, byte variant) {
        this.variant = variant;
        this.receiver = nodeHolder;
        this.enabled = enabled;
    }
}
