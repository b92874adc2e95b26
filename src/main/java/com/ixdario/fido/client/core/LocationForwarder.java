/*
 * Location listener that passes each new fix to winta.wdoa; status and provider changes are
 * ignored.
 */
package com.ixdario.fido.client.core;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import wdoa.wdoa.wdoa.wdoa.wswitcha.winta;

public class LocationForwarder implements LocationListener {

  @Override
  public void onLocationChanged(Location location) {
    // Fixes arriving while winta.winta is null are dropped.
    if (winta.winta != null) {
      winta.wdoa(location);
    }
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle bundle) {}

  @Override
  public void onProviderEnabled(String provider) {}

  @Override
  public void onProviderDisabled(String provider) {}
}
