package unnamed;

/**
 * Makes archive entry names safe to show and to extract: backslashes count as separators, empty
 * and "." segments are dropped, control characters become "_", and a ".." segment rejects the
 * whole name, as does a name left empty.
 */
public final class EntryNames {
    private EntryNames() {
    }

    /**
     * "/docs\\.\\a.txt" gives "docs/a.txt"; "docs/" gives "docs"; "../etc/passwd" and "/" give
     * null.
     */
    public static String sanitize(String name) {
        StringBuilder safe = new StringBuilder();
        for (String segment : name.replace('\\', '/').split("/")) {
            if (segment.isEmpty() || segment.equals(".")) {
                continue;
            }
            if (segment.equals("..")) {
                return null;
            }
            if (safe.length() > 0) {
                safe.append('/');
            }
            for (int i = 0; i < segment.length(); i++) {
                char c = segment.charAt(i);
                safe.append(c < ' ' || c == 127 ? '_' : c);
            }
        }
        return safe.length() == 0 ? null : safe.toString();
    }
}
