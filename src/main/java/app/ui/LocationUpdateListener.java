/*
 * Receives location fixes for one of two screens, chosen by mode: 0 treats the owner as
 * MainActivity, and any other value treats it as StartIntro3. Both paths store the newest latitude
 * and longitude as strings under "nKoordKeyNew" and "eKoordKeyNew". Mode 0 also measures the
 * distance from the activity's stored position and may replace that position. Once
 * AppHelper.isReady passes, it marks locationStatus as 2, starts a SessionTimer when the fix is at
 * least 2 km away, and sends an update when "updated1" is over five minutes old. Provider and
 * status callbacks do nothing.
 */
package app.ui;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.bridezo.android.MainActivity;
import com.bridezo.android.StartIntro3;
import java.util.Calendar;
import k5.SessionTimer;

public final class LocationUpdateListener implements LocationListener
{
	/**
	 * Its runtime type must match the mode, or the cast in onLocationChanged throws
	 * ClassCastException.
	 */
	public final h.g_2 owner;
	public final int mode;

	public LocationUpdateListener(final h.g_2 owner, int m)
	{
		this.mode = m;
		this.owner = owner;
	}

	@Override
	public void onLocationChanged(Location location)
	{
		switch (this.mode)
		{
			case 0:
			{
				Location location2 = new Location("loc");
				MainActivity mainActivity = (MainActivity) this.owner;

				location2.setLatitude(mainActivity.latitude);
				location2.setLongitude(mainActivity.longitude);

				// Distance to the last known position in kilometres
				float distance = location2.distanceTo(location);
				float f2 = distance / 1000.0F;
				boolean movedAway;
				// For example, 2500 m gives 2.5 km and movedAway true, while 1999 m gives 1.999
				// and false. Exactly 2 km counts as moved.
				if (f2 < 2.0F)
				{
					movedAway = false;
				}
				else
				{
					movedAway = true;
				}

				// The stored position follows each fix only while "platinumLat" reads 0, which is
				// also its default when absent. Otherwise it stays fixed, and later distances are
				// measured from it.
				if (mainActivity.preferences.getFloat("platinumLat", 0.0F) == 0.0F)
				{
					mainActivity.latitude = location.getLatitude();
					mainActivity.longitude = location.getLongitude();
				}

				mainActivity.preferences.edit().putString("nKoordKeyNew", String.valueOf(location.getLatitude())).apply();
				mainActivity.preferences.edit().putString("eKoordKeyNew", String.valueOf(location.getLongitude())).apply();
				// Once locationStatus is 2, later fixes only save coordinates. If the helper is
				// not ready, the status stays as it was and the next fix tries again.
				if (mainActivity.locationStatus.intValue() != 2)
				{
					AppHelper helper = mainActivity.helper;
					MainActivity context = mainActivity.context;
					if (AppHelper.isReady(context))
					{
						mainActivity.locationStatus = 2;
						if (movedAway)
						{
							new SessionTimer(this).start();
						}

						// Send an update at most every five minutes
						if (mainActivity.preferences.getLong("updated1", 0L) + 300000L < Calendar.getInstance().getTimeInMillis())
						{
							// 300000 ms is five minutes, and an absent "updated1" defaults to 0,
							// so it always passes.
							mainActivity.helper.sendUpdate(mainActivity.context);
						}
					}
				}
			}
			break;

			default:
			{
				StartIntro3 intro3 = (StartIntro3) this.owner;
				intro3.preferences.edit().putString("nKoordKeyNew", String.valueOf(location.getLatitude())).apply();
				intro3.preferences.edit().putString("eKoordKeyNew", String.valueOf(location.getLongitude())).apply();
			}
			break;
		}
	}

	@Override
	public void onProviderDisabled(String s)
	{
		switch (this.mode)
		{
			case 0:
			case 1:
		}
	}

	@Override
	public void onProviderEnabled(String s)
	{
		switch (this.mode)
		{
			case 0:
			case 1:
		}
	}

	@Override
	public void onStatusChanged(String s, int i, Bundle bundle)
	{
		switch (this.mode)
		{
			case 0:
			case 1:
		}
	}

	private void logProviderStart(String text)
	{
	}

	private void logProviderStop(String text)
	{
	}

	private void logProviderError(String text)
	{
	}

	private void logLocationStatus(String text)
	{
	}

	private void logStatusDetails(String text, int value, Bundle data)
	{
	}

	private void logStatusError(String text, int value, Bundle data)
	{
	}
}
