// Stands in for Firestore's GeoPoint (also named store.GeoLocationValue and U4.t_2 in the code):
// latitude/longitude, with the obfuscated aliases a and b.
package store;

public final class GeoCoordinates implements Comparable<GeoCoordinates> {
    public final double latitude;
    public final double longitude;
    public final double a;
    public final double b;

    public GeoCoordinates(double latitude, double longitude) {
        if (Double.isNaN(latitude) || latitude < -90 || latitude > 90) {
            throw new IllegalArgumentException("Latitude must be in the range of [-90, 90]");
        }
        if (Double.isNaN(longitude) || longitude < -180 || longitude > 180) {
            throw new IllegalArgumentException("Longitude must be in the range of [-180, 180]");
        }
        this.latitude = this.a = latitude;
        this.longitude = this.b = longitude;
    }

    @Override
    public int compareTo(GeoCoordinates other) {
        int c = Double.compare(latitude, other.latitude);
        return c != 0 ? c : Double.compare(longitude, other.longitude);
    }

    @Override
    public boolean equals(Object other) {
        // Double.compare makes -0.0 and 0.0 unequal here, whereas Firestore's GeoPoint.equals
        // compares with == and counts them equal.
        return other instanceof GeoCoordinates && compareTo((GeoCoordinates) other) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "GeoPoint { latitude=" + latitude + ", longitude=" + longitude + " }";
    }
}
