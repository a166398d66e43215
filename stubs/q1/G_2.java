// Stand-in for the Facebook SDK's LoggingBehavior (used by GraphRequestHelper, unreached).
package q1;

public enum G_2 {
    DEVELOPER_ERRORS,
    REQUESTS,
    APP_EVENTS
}
