package app.text;

/**
 * Small helpers for building text with a {@link StringBuilder}.
 */
public final class TextBuilder {

    private TextBuilder() {
    }

    /** A new builder that starts with the given text. */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Appends the value, the separator character and the next text, in that order. */
    public static StringBuilder appendAll(StringBuilder builder, String value, char separator, String next) {
        return builder.append(value).append(separator).append(next);
    }
}
