// Stand-in for the Facebook SDK's internal request Logger (used by GraphRequestHelper, unreached).
package F1;

public class B_2 {
    public static final Tokens c = new Tokens();

    /** Tag. */
    public String a = "Request";
    /** Collected log text. */
    public StringBuilder b = new StringBuilder();

    /** Appends a key/value line. */
    public void a(Object value, String key) {
        b.append("  ").append(key).append(":\t").append(value).append('\n');
    }

    /** Appends a blank line. */
    public void b() {
        b.append('\n');
    }

    /** Access tokens that must not appear in the log. */
    public static final class Tokens {
        private final java.util.Set<String> tokens = new java.util.HashSet<>();

        public synchronized void r(String token) {
            tokens.add(token);
        }
    }
}
