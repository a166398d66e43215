// Stand-in for Google Analytics' measurement flag constants (MultiPurposeReceiver type 2; unreached).
package app.graph;

public final class MeasurementFlags {
    public static Object TRIGGERS = "measurement.triggers";
}
