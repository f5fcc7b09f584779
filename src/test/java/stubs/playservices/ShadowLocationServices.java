package stubs.playservices;

import android.content.Context;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Hands the app the geofencing stand-in (PlayGeofencing) where Play services would hand its client. */
@Implements(LocationServices.class)
public class ShadowLocationServices {
    @Implementation
    public static GeofencingClient getGeofencingClient(Context context) {
        return PlayGeofencing.INSTANCE;
    }
}
