// Small stand-in for the AMap location SDK (device location host, cloud needs a key): the fix listener.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
