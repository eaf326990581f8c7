// Stand-in for the string-concatenation helper that the compiler's desugaring emits.
package strings;

public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
