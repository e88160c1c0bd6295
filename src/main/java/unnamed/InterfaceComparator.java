package unnamed;

import java.net.NetworkInterface;
import java.util.Comparator;

/**
 * Orders network interfaces for the transfer page's address (kind 28): Wi-Fi interfaces (wlan*)
 * first, then the others, each group by name.
 */
public final class InterfaceComparator implements Comparator<NetworkInterface> {
    public final byte kind;

    public InterfaceComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(NetworkInterface first, NetworkInterface second) {
        boolean firstWifi = first.getName().startsWith("wlan");
        boolean secondWifi = second.getName().startsWith("wlan");
        if (firstWifi != secondWifi) {
            return firstWifi ? -1 : 1;
        }
        return first.getName().compareTo(second.getName());
    }
}
