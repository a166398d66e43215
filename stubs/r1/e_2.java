// Stands in for the Facebook SDK's AppEvent (obfuscated r1.e_2): d = event name, b = implicitly logged.
package r1;

public class e_2 {
    public String d;
    public boolean b;
}
