// Stands in for the class-init read R8 left on the custom-tabs service Stub (the value is unused).
package ipc;

public final class StubInfo {
    public static int code;
}
