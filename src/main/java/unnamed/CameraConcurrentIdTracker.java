/*
 * Keeps the groups of camera ids that the provider reports as usable at the same time. Each group
 * is filtered to cameras present in the given id list whose first two members pass a settings
 * support check. setup records the config under the lock, collects the current camera ids and
 * hands them to populateConcurrentIds. That method builds the new groups outside the lock, then
 * swaps them in and marks the tracker initialized under the lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class CameraConcurrentIdTracker implements ConcurrentIdListener {
    public final CameraProvider provider;
    /**
     * Guards cameraConfig, concurrentSets and initialized, while the group computation itself runs
     * without holding it.
     */
    public final Object lock;
    public CameraConfig cameraConfig;
    /**
     * Holds the accepted groups, each a Set of CameraIdInfo, and is replaced wholesale on every
     * populate rather than appended to.
     */
    public final ArrayList concurrentSets;
    public boolean initialized;
    public boolean released;

    public CameraConcurrentIdTracker(CameraInfo cameraInfo, CameraProvider provider) {
        this.provider = provider;
        this.lock = new Object();
        this.concurrentSets = new ArrayList<>();
    }

    @Override
    public final void populateConcurrentIds(List cameraIds) {
        try {
            // A LinkedHashSet keeps the provider's order and drops a group reported twice.
            Set newConcurrentSets = new LinkedHashSet<>();
            LinkedHashMap idToConcurrentIdMap = new LinkedHashMap<>();
            try {
                Set concurrentCameraSets = CameraProvider.concurrentCameraSets(this.provider);
                // A null answer from the provider counts as no groups, which leaves concurrentSets
                // empty after the swap.
                for (Object object : concurrentCameraSets == null ? EmptySets.EMPTY : concurrentCameraSets) {
                    Set cameraIdInfoSet = (Set) object;
                    ArrayList ids = new ArrayList<>(CollectionUtil.sizeOrDefault(cameraIdInfoSet, 10));
                    for (Object item : cameraIdInfoSet) {
                        ids.add(((CameraIdInfo) item).id);
                    }
                    Set idSet = ListHelper.toSet(ids);
                    // A group is kept only if every id in it is in the given list. For example,
                    // with ids [0, 1] the group {0, 2} is skipped.
                    if (cameraIds.containsAll(idSet)) {
                        List cameraIdInfoList = ListHelper.toList(cameraIdInfoSet);
                        // Only the first two members are checked, and groups with fewer than two
                        // members are skipped.
                        if (cameraIdInfoList.size() >= 2) {
                            String id1 = ((CameraIdInfo) cameraIdInfoList.get(0)).id;
                            String id2 = ((CameraIdInfo) cameraIdInfoList.get(1)).id;
                            try {
                                // If either id fails the support check, or the check throws
                                // CameraQueryException, only this group is skipped and the loop
                                // goes on.
                                if (SettingsCopier.isSupported(this.provider, id1) && SettingsCopier.isSupported(this.provider, id2)) {
                                    newConcurrentSets.add(cameraIdInfoSet);
                                    if (!idToConcurrentIdMap.containsKey(id1)) {
                                        idToConcurrentIdMap.put(id1, new ArrayList<>());
                                    }
                                    ((List) idToConcurrentIdMap.get(id1)).add(id2);
                                    if (!idToConcurrentIdMap.containsKey(id2)) {
                                        idToConcurrentIdMap.put(id2, new ArrayList<>());
                                    }
                                    ((List) idToConcurrentIdMap.get(id2)).add(id1);
                                }
                            } catch (CameraQueryException exception) {
                                if (KeyCodes.isDebug()) {
                                    Objects.toString(cameraIdInfoSet);
                                    exception.getMessage();
                                }
                            }
                        }
                    } else if (KeyCodes.isDebug()) {
                        idSet.toString();
                        cameraIds.toString();
                    }
                }
            } catch (Exception exception) {
                // Any other failure aborts the whole update wrapped in PipelineException, leaving
                // the previous groups and the initialized flag unchanged.
                throw new PipelineException("Failed to retrieve concurrent camera id info for camera-pipe.", exception);
            }
            synchronized (this.lock) {
                // Clearing and refilling happen under the lock, so readers holding it never see a
                // half-filled list.
                this.concurrentSets.clear();
                this.concurrentSets.addAll(newConcurrentSets);
                this.initialized = true;
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    public final void setup(CameraConfig cameraConfig) {
        synchronized (this.lock) {
            this.cameraConfig = cameraConfig;
        }
        // Ids are collected in the provider's order. A null list gives no ids, so every group then
        // fails the containment test.
        ArrayList cameraIdInfos = CameraProvider.cameraIdInfos(this.provider);
        List cameraIds;
        if (cameraIdInfos != null) {
            ArrayList ids = new ArrayList<>(CollectionUtil.sizeOrDefault(cameraIdInfos, 10));
            cameraIds = ids;
            int size = cameraIdInfos.size();
            int i = 0;
            while (i < size) {
                Object item = cameraIdInfos.get(i);
                i++;
                ids.add(((CameraIdInfo) item).id);
            }
        } else {
            cameraIds = EmptyList.EMPTY;
        }
        populateConcurrentIds(cameraIds);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
