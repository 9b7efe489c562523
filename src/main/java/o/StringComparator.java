package o;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders strings as a Swedish reader does: letters by Swedish collation, runs of digits by their
 * value, so "Storgatan 2" comes before "Storgatan 10". A null string comes first.
 */
public final class StringComparator implements Comparator<String> {
    private final Collator collator = Collator.getInstance(new Locale("sv", "SE"));

    public int compareStrings(String first, String second) {
        if (first == null || second == null) {
            return first == null ? (second == null ? 0 : -1) : 1;
        }
        int i = 0;
        int j = 0;
        while (i < first.length() && j < second.length()) {
            int endI = run(first, i);
            int endJ = run(second, j);
            String a = first.substring(i, endI);
            String b = second.substring(j, endJ);
            int result;
            if (Character.isDigit(a.charAt(0)) && Character.isDigit(b.charAt(0))) {
                result = new java.math.BigInteger(a).compareTo(new java.math.BigInteger(b));
            } else {
                result = collator.compare(a, b);
            }
            if (result != 0) {
                return result;
            }
            i = endI;
            j = endJ;
        }
        return Integer.compare(first.length() - i, second.length() - j);
    }

    /** The end of the run of digits, or of other characters, that starts at from. */
    private static int run(String s, int from) {
        boolean digits = Character.isDigit(s.charAt(from));
        int end = from;
        while (end < s.length() && Character.isDigit(s.charAt(end)) == digits) {
            end++;
        }
        return end;
    }

    @Override
    public int compare(String first, String second) {
        return compareStrings(first, second);
    }
}
