// Stand-in for the Facebook SDK's FeatureManager.Feature (used by GraphRequestHelper, unreached).
package F1;

public enum q {
    OnDevicePostInstallEventProcessing
}
