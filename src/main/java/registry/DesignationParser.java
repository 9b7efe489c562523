package registry;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Parsar registerbeteckningar */
public abstract class DesignationParser {

    /* Regex för att dela upp registerbeteckning */
    public static final Pattern designationFullPattern
            = Pattern.compile("^(LILLA EDET|ÖSTRA GÖINGE|UPPLANDS VÄSBY|[a-zA-ZåäöÅÄÖ][\\S]+) (.+) ((GA|S|FS|\\d+):)?([\\d]+)$");
    /**
     * Only the three two-word area names are recognised. Any other area must be a single token
     * without spaces.
     */
    public static final Pattern namePattern = Pattern.compile("^(LILLA \\S*|ÖSTRA \\S*|UPPLANDS \\S*|[a-zA-ZåäöÅÄÖ][\\S]*)$");
    public static final Pattern areaPattern = Pattern.compile("^(LILLA EDET|ÖSTRA GÖINGE|UPPLANDS VÄSBY|[a-zA-ZåäöÅÄÖ][\\S]+) (.*)$");
    public static final Pattern unitPattern = Pattern.compile("^(LILLA EDET|ÖSTRA GÖINGE|UPPLANDS VÄSBY|[a-zA-ZåäöÅÄÖ][\\S]+) (.+) (GA|G|S|FS|F|\\d+):?$");
    public static final Pattern blockPattern = Pattern.compile("^((GA|S|FS|\\d+):)?([\\d]+)?$");

    /** Parsar registerbeteckning
     *
     * @param s strng med registerbeteckning
     * @return {@link RegisterDesignation} där endast giltiga delar inkluderats. T.ex. area eller tract kan vara null
     */
    public static RegisterDesignation parse(String s) {
        // Null input returns this value with no title set.
        RegisterDesignation ret = new RegisterDesignation("", "", "", "");
        if(s == null) {
            return ret;
        }
        // Input is upper-cased before matching, so the lowercase ranges in the patterns never
        // match anything.
        String upper = s.toUpperCase().trim();

        Matcher m = designationFullPattern.matcher(upper);
        // Patterns are tried in order and the first match wins. For example, "ABC DEF 1:5" gives
        // area ABC, tract DEF, block 1 and unit 5, and "ABC DEF 5" leaves the block null.
        if(m.find()) { /* Hela beteckningen */
            ret = new RegisterDesignation(m.group(1), m.group(2), m.group(4), m.group(5));
        } else if((m = unitPattern.matcher(upper)).find()) { /* Namn, trakt och block */
            ret = new RegisterDesignation(m.group(1), m.group(2), m.group(3), null);
        } else if((m = blockPattern.matcher(upper)).find()) { /* Block och enhet */
            ret = new RegisterDesignation(null, null, m.group(2), m.group(3));
        } else if((m = namePattern.matcher(upper)).find()) { /* Namn */
            ret = new RegisterDesignation(m.group(1), null, null, null);
        } else if((m = areaPattern.matcher(upper)).find()) { /* Namn och trakt utan block/enhetsbeteckning */
            ret = new RegisterDesignation(m.group(1), m.group(2), null, null);
        }
        // The title keeps the caller's original casing and spacing.
        ret.title = s;
        return ret;
    }
}
