/*
 * Joins the parts with sep between neighbours, so {"a","b"} with "," gives "a,b" and an empty
 * array gives an empty string.
 */
package sybeLia;

public class StringTools {

    public static String join(String[] parts, String sep) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(sep);
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }
}
