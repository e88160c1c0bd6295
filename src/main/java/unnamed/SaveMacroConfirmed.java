/*
 * Immutable event value carrying a page, a list of steps, a name and an auto-run flag, with
 * equality, hashing and text built from all four fields.
 */
package unnamed;

import java.util.List;

public final class SaveMacroConfirmed implements MediaEvent {
    public final String page;
    public final List steps;
    public final String name;
    public final boolean autoRun;

    public SaveMacroConfirmed(String page, List steps, String name, boolean autoRun) {
        // Only name is null-checked, and this throws NullPointerException on null; equals and
        // hashCode call methods on page and steps directly.
        name.getClass();
        this.page = page;
        this.steps = steps;
        this.name = name;
        this.autoRun = autoRun;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SaveMacroConfirmed)) {
            return false;
        }
        SaveMacroConfirmed saveMacroConfirmed = (SaveMacroConfirmed) obj;
        return this.page.equals(saveMacroConfirmed.page) && this.steps.equals(saveMacroConfirmed.steps) && Objects2.areEqual(this.name, saveMacroConfirmed.name) && this.autoRun == saveMacroConfirmed.autoRun;
    }

    public final int hashCode() {
        // Folds page, steps and name with multiplier 31, then adds the boolean's hash last.
        return Boolean.hashCode(this.autoRun) + ResourceUtils.hashString(FormatBits.combineHash(this.page.hashCode() * 31, 31, this.steps), this.name, 31);
    }

    public final String toString() {
        return "SaveMacroConfirmed(page=" + this.page + ", steps=" + this.steps + ", name=" + this.name + ", autoRun=" + this.autoRun + ')';
    }
}
