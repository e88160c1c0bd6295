/*
 * Immutable ordered list of TrackGroups with a length, index lookup, equality on length and
 * contents, and a lazily cached hash. EMPTY is the shared instance with no groups.
 */
package unnamed;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;
import com.google.common.collect.ImmutableList;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();
    public int cachedHash;
    public final int length;

    public final ImmutableList trackGroups;

    public final int indexOf(TrackGroup trackGroup) {
        // ImmutableList.indexOf compares with equals, so the first equal group's index is
        // returned, or -1 when there is none.
        int index = this.trackGroups.indexOf(trackGroup);
        if (index >= 0) {
            return index;
        }
        return -1;
    }

    static {
        Util.intToStringMaxRadix(0);
    }

    public TrackGroupArray(TrackGroup... groups) {
        this.trackGroups = ImmutableList.copyOf(groups);
        // length comes from the varargs array; ImmutableList.copyOf throws NullPointerException on
        // a null element.
        this.length = groups.length;
        // Warn about duplicates without rejecting them.
        for (int i = 0; i < this.trackGroups.size(); i++) {
            for (int j = i + 1; j < this.trackGroups.size(); j++) {
                if (((TrackGroup) this.trackGroups.get(i)).equals(this.trackGroups.get(j))) {
                    Log.e("TrackGroupArray", "", new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
                }
            }
        }
    }

    public final TrackGroup get(int index) {
        return (TrackGroup) this.trackGroups.get(index);
    }

    public final boolean equals(Object o) {
        if (this != o) {
            if (o != null) {
                Class cls = o.getClass();
                if (TrackGroupArray.class == cls) {
                    TrackGroupArray trackGroupArray = (TrackGroupArray) o;
                    if (this.length != trackGroupArray.length || !this.trackGroups.equals(trackGroupArray.trackGroups)) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int i = this.cachedHash;
        // 0 marks "not yet computed", so a list whose hash is 0 is rehashed on every call, with
        // the same result.
        if (i == 0) {
            i = this.trackGroups.hashCode();
            this.cachedHash = i;
        }
        return i;
    }

    public final String toString() {
        return this.trackGroups.toString();
    }
}
