/*
 * Tracks the device's last known location and publishes it as a LocationStatus. The app-state bus
 * triggers publishLocation each time the app comes to the foreground, and every new subscriber
 * gets its own status right away. lastLocation is shared by both paths and keeps its old value
 * when a query returns null, so listeners can receive an earlier fix. The bus listener is
 * registered in the constructor and stays registered until unsubscribe is called.
 */
package fuck;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class LastLocationProvider extends StatefulProvider<LocationStatus> {

    public AppStateMonitor bus;
    public boolean locationEnabled = true;
    /**
     * Set by queryLastKnownLocation: true when a passive or network provider was chosen, false
     * when neither is permitted.
     */
    public boolean usedFallback = false;
    public Location lastLocation;
    public Listener<AppStateEvent> foregroundListener =
            f -> {
                if (f.state == AppState.FOREGROUND) {
                    publishLocation();
                }
            };

    public LastLocationProvider(AppStateMonitor bus) {
        super("LocationProvider");
        this.bus = bus;
        this.bus.subscribe(this.foregroundListener);
    }

    @SuppressLint("MissingPermission")
    public final Location queryLastKnownLocation() {
        if (!locationEnabled) {
            return null;
        }
        if (!LocationPermissions.canUsePassiveProvider() && !LocationPermissions.canUseNetworkProvider()) {
            usedFallback = false;
            return null;
        }
        // The passive provider wins when both are allowed; the network provider is used only when
        // passive is not permitted.
        String fallbackProvider = LocationPermissions.canUsePassiveProvider()
                ? LocationManager.PASSIVE_PROVIDER
                : LocationManager.NETWORK_PROVIDER;
        usedFallback = true;
        LocationManager lm = (LocationManager) ((AppContext.get().getSystemService(Context.LOCATION_SERVICE)));
        if (lm != null) {
            return lm.getLastKnownLocation(fallbackProvider);
        } else {
            return null;
        }
    }

    @Override
    public final void publishLocation() {
        Location l = queryLastKnownLocation();
        if (l != null) {
            lastLocation = l;
        }
        dispatch(new LocationStatus(locationEnabled, usedFallback, lastLocation));
    }

    @Override
    public final void subscribe(final Listener<LocationStatus> listener) {
        super.subscribe(listener);
        // Calls only the new listener, through post rather than dispatch, so existing subscribers
        // are not notified again.
        post(
                new SafeRunnable() {
                    @Override
                    public final void safeRun() {
                        Location l = queryLastKnownLocation();
                        if (l != null) {
                            lastLocation = l;
                        }
                        listener.onEvent(
                                new LocationStatus(locationEnabled, usedFallback, lastLocation));
                    }
                });
    }

    @Override
    public final void unsubscribe() {
        super.unsubscribe();
        // Removes the foreground listener, so publishLocation is no longer triggered when the app
        // comes to the foreground.
        bus.unsubscribe(this.foregroundListener);
    }
}
