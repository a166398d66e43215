package text;

/**
 * Small string builders the build split out of many methods.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** A builder holding first and second, to append more. */
    public static StringBuilder start(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder startWith(String first) {
        return new StringBuilder(first);
    }

    /** A number and its unit, e.g. 25 and " km". */
    public static String append(StringBuilder builder, int number, String text) {
        return builder.append(number).append(text).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
