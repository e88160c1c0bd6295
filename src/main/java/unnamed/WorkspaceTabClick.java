/*
 * Value type holding a workspace tab id, equal and hashed by that id alone, with a
 * WorkspaceTabClick(id=...) text form.
 */
package unnamed;

public final class WorkspaceTabClick implements IndexedItem {
    public final String tabId;

    public WorkspaceTabClick(String tabId) {
        // getClass() throws NullPointerException for a null id, so hashCode can call
        // tabId.hashCode() without a check.
        tabId.getClass();
        this.tabId = tabId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof WorkspaceTabClick)) return false;
        WorkspaceTabClick other = (WorkspaceTabClick) obj;
        if (!Objects2.areEqual(tabId, other.tabId)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return tabId.hashCode();
    }

    @Override
    public final String toString() {
        return MiscUtils.concatThreeStrings("WorkspaceTabClick(id=", tabId, ")");
    }
}
