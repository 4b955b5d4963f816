package unnamed;

import android.text.TextUtils;

/**
 * Helpers for assembling SQL selections and their argument arrays.
 */
public final class SqlUtils {
    private SqlUtils() {
    }

    /**
     * Each side is parenthesised so an OR inside either stays grouped, e.g. "a=1 OR b=2" and "c=3"
     * give "(a=1 OR b=2) AND (c=3)".
     */
    public static String combineWhere(String where1, String where2) {
        if (TextUtils.isEmpty(where1)) {
            return where2;
        }
        if (TextUtils.isEmpty(where2)) {
            return where1;
        }
        return new StringBuilder("(").append(where1).append(") AND (").append(where2).append(")").toString();
    }

    /**
     * A null or empty first array returns b itself, not a copy.
     */
    public static String[] concatArrays(String[] a, String[] b) {
        if (a == null || a.length == 0) {
            return b;
        }
        String[] c = new String[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }
}
