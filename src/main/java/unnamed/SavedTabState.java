/*
 * Immutable record of a saved tab's bundle, title, id, group and workspace, with equality over all
 * five fields, a matching 31-based hash and a SavedTab(...) text form.
 */
package unnamed;

import android.os.Bundle;

public final class SavedTabState {
    public final Bundle bundle;
    public final String title;
    public final int tabId;
    public final TabGroup group;
    public final String workspace;

    public SavedTabState(Bundle bundle, String title, int tabId, TabGroup group, String workspace) {
        this.bundle = bundle;
        this.title = title;
        this.tabId = tabId;
        this.group = group;
        this.workspace = workspace;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SavedTabState)) return false;
        SavedTabState other = (SavedTabState) obj;
        // bundle is compared with its own equals and must be non-null; title, group and workspace
        // may be null and are compared through Objects2.areEqual.
        if (!bundle.equals(other.bundle) || !Objects2.areEqual(title, other.title) || tabId != other.tabId
                || !Objects2.areEqual(group, other.group) || !Objects2.areEqual(workspace, other.workspace)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step adds one field's hash, using 0 for a null title, group or workspace, and
        // multiplies by 31; tabId is folded in by MiscUtils.combineHashInt, and workspace is added
        // last without a multiply.
        int result = bundle.hashCode() * 31;
        String s = this.title;
        int i = 0;
        int result1 = (result + (s == null ? 0 : s.hashCode())) * 31;
        result1 = MiscUtils.combineHashInt(this.tabId, result1, 31);
        TabGroup g = this.group;
        int result2 = (result1 + (g == null ? 0 : g.hashCode())) * 31;
        String s2 = this.workspace;
        if (s2 != null) {
            i = s2.hashCode();
        }
        return result2 + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SavedTab(bundle=");
        sb.append(this.bundle);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", id=");
        sb.append(this.tabId);
        sb.append(", group=");
        sb.append(this.group);
        sb.append(", workspace=");
        return FormatBits.finish(sb, this.workspace, ")");
    }
}
