// Stand-in for the device's numeric-address check: only a literal address is numeric (Robolectric's own shadow looks
// any name up, so "localhost" would count as an IP address and the OSS SDK would then want an IP-with-Host header).
package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

@Implements(className = "libcore.net.InetAddressUtils", minSdk = 29, isInAndroidSdk = false)
public class DeviceInetAddresses {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (!address.matches("[\\d.]+|[\\p{XDigit}:.]*:[\\p{XDigit}:.]*")) return null;
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
