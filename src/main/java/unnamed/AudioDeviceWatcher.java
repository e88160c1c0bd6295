/*
 * Makes the manager qv re-evaluate its devices by calling c() whenever audio devices are added or
 * removed, first clearing its field i when y67.l returns true for the removed devices.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

public final class AudioDeviceWatcher extends AudioDeviceCallback {
    public final qv manager;

    public AudioDeviceWatcher(qv manager) {
        this.manager = manager;
    }

    @Override // android.media.AudioDeviceCallback
    public final void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        this.manager.c();
    }

    @Override // android.media.AudioDeviceCallback
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        qv manager = this.manager;
        // Clearing i before c() means the following c() call already sees it as null.
        if (y67.l(removedDevices, manager.i)) {
            manager.i = null;
        }
        manager.c();
    }
}
