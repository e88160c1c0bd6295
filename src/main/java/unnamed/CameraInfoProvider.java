/*
 * Lazily supplies one of three values about a camera, chosen by the kind tag, from the holder's
 * camera handle.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CameraInfoProvider implements ValueProvider {
    public final byte kind;
    public final CameraInfoHolder holder;

    public CameraInfoProvider(CameraInfoHolder holder, byte kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object get() {
        byte b = this.kind;
        CameraInfoHolder cameraInfo = this.holder;
        switch (b) {
            case 0:
                CameraHandle camera = cameraInfo.camera;
                // Reads the metadata's set of physical camera ids.
                Iterable iterable = (Iterable) (Set) ((CameraMetadataImpl) camera.metadata).physicalCameraIds.getValue();
                // A LinkedHashSet keeps the metadata's id order and drops any duplicate wrappers.
                Collection linkedHashSet = new LinkedHashSet<>();
                for (CameraId cameraId : (Iterable<CameraId>) iterable) {
                    String value = cameraId.value;
                    CameraKey key = new CameraKey(value, (byte) 1);
                    CameraMetadataImpl metadata = (CameraMetadataImpl) camera.metadata;
                    // Each id is checked against the same set it came from; a missing id throws
                    // IllegalStateException with the id and the metadata in the message.
                    if (!((Set) metadata.physicalCameraIds.getValue()).contains(cameraId)) {
                        String message = (CameraId.describe(value) + " is not a valid physical camera on " + metadata).toString();
                        throw new IllegalStateException(message);
                    }
                    // Each physical camera gets its own handle, built from the id and the metadata
                    // stored for that id.
                    CameraMetadata physicalMetadata = metadata.physicalMetadata.get(value);
                    CameraHandle physicalCamera = new CameraHandle(key, physicalMetadata);
                    linkedHashSet.add(new PhysicalCameraInfo(physicalCamera));
                }
                return linkedHashSet;
            case 1:
                CameraMetadata cameraMetadata = cameraInfo.camera.metadata;
                // Kind 1 wraps the logical camera's metadata.
                return MetadataCompanion.from(cameraMetadata);
            default:
                // Any other kind returns a new, empty extras object.
                CameraHandle handle = cameraInfo.camera;
                CameraInfoExtras extras = new CameraInfoExtras();
                String id = handle.key.value;
                return extras;
        }
    }
}
