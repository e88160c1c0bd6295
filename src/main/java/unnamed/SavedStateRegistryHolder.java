package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the restored state alongside the bundles of live handles and merges both when state is
 * saved.
 */
public final class SavedStateRegistryHolder implements SavedStateProvider {

    public final SavedStateOwner owner;
    public Bundle restoredState;
    public final Lazy providerLazy;
    public boolean restored;

    public SavedStateRegistryHolder(SavedStateOwner owner, RegistryOwner registryOwner) {
        // Throws NullPointerException at once if owner is null.
        owner.getClass();
        this.owner = owner;
        providerLazy = new Lazy(new ProviderFactory(registryOwner, (byte) 9));
    }

    @Override
    public final Bundle saveState() {
        // Starts from restoredState so that entries without a live handle survive. A handle with
        // the same key then replaces the restored entry, and empty handle bundles are left out.
        Bundle bundle = Coroutines.bundleOf(Arrays.copyOf(new FilterOption[0], 0));
        Bundle bundle1 = restoredState;
        if (bundle1 != null) {
            bundle.putAll(bundle1);
        }
        HandleMap handleMap = (HandleMap) providerLazy.getValue();
        for (Map.Entry matcherChapterCount :
                ((Set<Map.Entry>) handleMap.handles.entrySet()))
        {
            String origKey = (String) matcherChapterCount.getKey();
            Bundle matcherChapter2 =
                ((StateSaver) ((HandleEntry) matcherChapterCount.getValue()).handle.provider).saveState();
            if (!matcherChapter2.isEmpty()) {
                origKey.getClass();
                bundle.putBundle(origKey, matcherChapter2);
            }
        }
        // Clearing restored lets the next restoreState call merge newly consumed state again.
        restored = false;
        return bundle;
    }

    public void restoreState() {
        // Repeated calls do nothing until saveState clears restored.
        if (restored) return;
        Bundle bundle = owner.consumeRestoredState("androidx.lifecycle."
            .concat("internal.SavedStateHandlesProvider"));
        Bundle bundle1 = Coroutines.bundleOf(
            Arrays.copyOf(new FilterOption[0], 0));
        Bundle bundle2 = restoredState;
        if (bundle2 != null) {
            bundle1.putAll(bundle2);
        }
        if (bundle != null) {
            // Consumed entries are added last, so they win over earlier restored entries with the
            // same key.
            bundle1.putAll(bundle);
        }
        restoredState = bundle1;
        restored = true;
        // Reading the value makes providerLazy create its HandleMap at this point.
        HandleMap matchId = (HandleMap) providerLazy.getValue();
    }
}
