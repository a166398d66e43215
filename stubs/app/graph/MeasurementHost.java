// Stand-in for Google Analytics' measurement host (MultiPurposeReceiver type 2; unreached).
package app.graph;

public class MeasurementHost {
    public MeasurementLogger logger = new MeasurementLogger();
    public Config config = new Config();
    public MeasurementScheduler scheduler = new MeasurementScheduler();

    public static void checkInitialized(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /** Measurement settings: no flag is on here. */
    public static class Config {
        public boolean isEnabled(String appId, Object flag) {
            return false;
        }
    }
}
