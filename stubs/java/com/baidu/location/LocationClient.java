// Stand-in for Baidu location's LocationClient: the device's last known location (LocationManager), address from Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean stopped;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** 在子线程取位置和地址，结果在主线程交给监听；设了 scanSpan 则按间隔再次定位。 */
    public void start() {
        stopped = false;
        new Thread(() -> {
            final BDLocation location = locate();
            main.post(() -> {
                if (stopped) return;
                for (BDLocationListener listener : listeners) listener.onReceiveLocation(location);
                if (option.scanSpan >= 1000) main.postDelayed(this::start, option.scanSpan);
            });
        }).start();
    }

    /** 停止定位：不再回调监听，也不再按间隔定位。 */
    public void stop() {
        stopped = true;
        main.removeCallbacksAndMessages(null);
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = option.openGps
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
        Location best = null;
        try {
            for (String provider : providers) {
                // Only each provider's last known fix is read and no new fix is requested, whereas
                // Baidu's client locates the device itself. With nothing cached the result is
                // `TypeCriteriaException`.
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) best = last;
            }
        } catch (SecurityException e) {
            return new BDLocation(BDLocation.TypeServerError);
        }
        if (best == null) return new BDLocation(BDLocation.TypeCriteriaException);
        BDLocation result = new BDLocation(LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                // The address comes from Android's `Geocoder`, not Baidu's service, so city and
                // address stay null where no geocoder exists or it fails.
                List<Address> found = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    result.city = address.getLocality();
                    result.district = address.getSubLocality();
                    result.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                }
            } catch (IOException e) {
                // 地址解析不可用：只给定位结果，不给地址
            }
        }
        return result;
    }
}
