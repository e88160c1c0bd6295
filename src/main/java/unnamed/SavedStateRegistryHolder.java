/*
 * Acts as a saved-state provider that gathers the state of every SavedStateHandle held by the
 * owner's SavedStateHandlesVM into one Bundle, keyed by handle key. restoreState takes the
 * registry's restored bundle once, merges it over any earlier restoredState, and marks restored.
 * saveState copies restoredState first, then lets each handle's non-empty bundle replace the entry
 * under the same key, and clears restored so a later restoreState can run again.
 */
package unnamed;

import android.os.Bundle;
import androidx.core.os.BundleKt;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class SavedStateRegistryHolder implements SavedStateRegistry.SavedStateProvider {

    public final SavedStateRegistry owner;
    /**
     * Entries whose key has no live handle, or whose handle saves an empty bundle, carry over into
     * every save from here.
     */
    public Bundle restoredState;
    public final Lazy providerLazy;
    public boolean restored;

    public SavedStateRegistryHolder(SavedStateRegistry owner, ViewModelStoreOwner registryOwner) {
        owner.getClass();
        this.owner = owner;
        // The VM is looked up on the first save or restore, not at construction.
        providerLazy = LazyKt.lazy(() -> SavedStateHandleSupport.getSavedStateHandlesVM(registryOwner));
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = BundleKt.bundleOf(Arrays.copyOf(new Pair[0], 0));
        Bundle bundle1 = restoredState;
        if (bundle1 != null) {
            bundle.putAll(bundle1);
        }
        SavedStateHandlesVM handleMap = (SavedStateHandlesVM) providerLazy.getValue();
        for (Map.Entry matcherChapterCount :
                ((Set<Map.Entry>) ((Map) handleMap.getHandles()).entrySet()))
        {
            String origKey = (String) matcherChapterCount.getKey();
            Bundle matcherChapter2 =
                ((SavedStateHandle) matcherChapterCount.getValue()).savedStateProvider().saveState();
            // Empty handle bundles are skipped, leaving any earlier restored entry for that key in
            // place.
            if (!matcherChapter2.isEmpty()) {
                origKey.getClass();
                bundle.putBundle(origKey, matcherChapter2);
            }
        }
        restored = false;
        return bundle;
    }

    public void restoreState() {
        if (restored) return;
        // Null when nothing was saved under the key or it was already taken; the registry hands
        // out a restored bundle only once.
        Bundle bundle = owner.consumeRestoredStateForKey("androidx.lifecycle."
            .concat("internal.SavedStateHandlesProvider"));
        Bundle bundle1 = BundleKt.bundleOf(
            Arrays.copyOf(new Pair[0], 0));
        Bundle bundle2 = restoredState;
        if (bundle2 != null) {
            bundle1.putAll(bundle2);
        }
        if (bundle != null) {
            bundle1.putAll(bundle);
        }
        restoredState = bundle1;
        restored = true;
        // Reads the lazy value so the VM exists once restore finishes; the result itself is not
        // used.
        SavedStateHandlesVM matchId = (SavedStateHandlesVM) providerLazy.getValue();
    }
}
