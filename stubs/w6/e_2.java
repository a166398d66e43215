// Stands in for an outside failure callback interface under its obfuscated name.
package w6;

public interface e_2 {
    void a(Exception exception);
}
