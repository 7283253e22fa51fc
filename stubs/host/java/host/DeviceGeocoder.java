// Stand-in for the device's geocoder: every Geocoder answers with the place the host gives (Robolectric's own shadow keeps one per instance).
package host;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class DeviceGeocoder {
    private static final List<Address> addresses = new ArrayList<>();

    /** The place the device is at, as a geocoder reports it. */
    public static void setPlace(String province, String city, String district) {
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setSubLocality(district);
        address.setAddressLine(0, province + city + district);
        addresses.clear();
        addresses.add(address);
    }

    @Implementation
    protected void __constructor__(Context context, Locale locale) {
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
    }
}
