// Stands in for an outside value type under its obfuscated name; callers only sort it by its int v.
package vc;

public class j3_2 {
    public int v;
}
