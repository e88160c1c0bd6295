/*
 * Computes sunrise and sunset instants in epoch milliseconds for a latitude and longitude in
 * degrees, near the given time. calculate must run before sunrise, sunset or isPolarDay is read,
 * since those fields hold its results.
 */
package unnamed;

public final class SunCalculator {
	public long sunset;
	public long sunrise;
	public boolean isPolarDay;
	public static SunCalculator instance = null;
	public final void calculate(double latitude, double longitude, long time) {
		float d = (time - 946728000000L) / 8.64E07F; // Days since 2000-01-01 12:00 UTC
		float mAnomaly = 0.01720197F * d + 6.24006F; // Mean anomaly
		double m = mAnomaly;
		double center1 = Math.sin(m) * 0.03341960161924362 + m; // Equation of center
		double center2 = Math.sin(2.0F * mAnomaly) * 0.00034906598739326 + center1; // Equation of center
		double s = Math.sin(mAnomaly * 3.0F) * 5.236000106378924e-06 + center2 + 1.796593063
				+ 3.141592653589793; // Ecliptic longitude
		// Longitude is negated and turned into a fraction of a turn, so 90 degrees east gives
		// -0.25.
		double lng = -longitude / 360.0;
		// Rounding the longitude-adjusted day count to a whole number puts the transit on the
		// cycle nearest time.
		double j = Math.round(d - 0.0009F - lng) + 0.0009F + lng; // Transit
		double transitBase = Math.sin(m) * 0.0053 + j;
		double transit = Math.sin(2.0 * s) * -0.0069 + transitBase; // Solar Noon
		double sinS = Math.sin(s);
		double declination = Math.asin(Math.sin(0.4092797040939331) * sinS); // Declination of Sun
		double latRad = 0.01745329238474369 * latitude; // Observer latitude
		double sinAngle = Math.sin(-0.10471975803375244); // Angle of sunrise/sunset
		double sinLat = Math.sin(latRad);
		double numerator = sinAngle - Math.sin(declination) * sinLat;
		double cosLat = Math.cos(latRad);
		double cosw = numerator / (Math.cos(declination) * cosLat);

		// Both out-of-range cases leave sunrise and sunset at -1, and only isPolarDay tells them
		// apart.
		if(cosw >= 1.0) {
			isPolarDay = true;
			sunrise = sunset = -1;
			return;
		}

		if(cosw <= -1.0) {
			isPolarDay = false;
			sunrise = sunset = -1;
			return;
		}

		// Example: cosw 0 gives acos of pi/2 and w 0.25, which puts sunset and sunrise six hours
		// either side of transit.
		double w = (float)(Math.acos(cosw) / 6.283185307179586); // Half day length as a fraction of a day
		sunset = Math.round((transit + w) * 8.64E07) + 946728000000L;
		sunrise = Math.round((transit - w) * 8.64E07) + 946728000000L;
		// isPolarDay ends false only when time lies strictly between the computed sunrise and
		// sunset.
		if(sunrise < time && sunset > time) isPolarDay = false;
		else isPolarDay = true;
	}
}
