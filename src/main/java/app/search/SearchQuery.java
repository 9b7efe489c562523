/*
 * Normalises a search string and splits it into a place term and an optional municipality, which
 * is looked up in a static name-to-code table. The constructor lower-cases the input and collapses
 * its whitespace. tokenize then keeps the listed multi-word names as single tokens, and each token
 * is checked against the table. Queries that differ only in case or spacing normalise to the same
 * text and so compare equal.
 */
package app.search;

import tallafen.FieldExtractor;

import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Splits a query into a possible municipality and a more specific place.
 */
public final class SearchQuery {
    /**
     * Built once when the class loads; the two FieldExtractor functions supply the key and value
     * for each row. Keys are lower case so they match the normalised query. Codes are strings, so
     * leading zeros as in "0180" are kept. Collectors.toMap throws IllegalStateException on a
     * duplicate key, which would make class initialisation fail, so each name must appear only
     * once.
     */
    public static final java.util.Map municipalityCodes = (java.util.Map) Stream.of(new java.lang.String[][] {
        {"ale", "1440"},
        {"alingsås", "1489"},
        {"alvesta", "0764"},
        {"aneby", "0604"},
        {"arboga", "1984"},
        {"arjeplog", "2506"},
        {"arvidsjaur", "2505"},
        {"arvika", "1784"},
        {"askersund", "1882"},
        {"avesta", "2084"},
        {"bengtsfors", "1460"},
        {"berg", "2326"},
        {"bjurholm", "2403"},
        {"bjuv", "1260"},
        {"boden", "2582"},
        {"bollebygd", "1443"},
        {"bollnäs", "2183"},
        {"borgholm", "0885"},
        {"borlänge", "2081"},
        {"borås", "1490"},
        {"botkyrka", "0127"},
        {"boxholm", "0560"},
        {"bromölla", "1272"},
        {"bräcke", "2305"},
        {"burlöv", "1231"},
        {"båstad", "1278"},
        {"dals-ed", "1438"},
        {"danderyd", "0162"},
        {"degerfors", "1862"},
        {"dorotea", "2425"},
        {"eda", "1730"},
        {"ekerö", "0125"},
        {"eksjö", "0686"},
        {"emmaboda", "0862"},
        {"enköping", "0381"},
        {"eskilstuna", "0484"},
        {"eslöv", "1285"},
        {"essunga", "1445"},
        {"fagersta", "1982"},
        {"falkenberg", "1382"},
        {"falköping", "1499"},
        {"falun", "2080"},
        {"filipstad", "1782"},
        {"finspång", "0562"},
        {"flen", "0482"},
        {"forshaga", "1763"},
        {"färgelanda", "1439"},
        {"gagnef", "2026"},
        {"gislaved", "0662"},
        {"gnesta", "0461"},
        {"gnosjö", "0617"},
        {"gotland", "0980"},
        {"grums", "1764"},
        {"grästorp", "1444"},
        {"gullspång", "1447"},
        {"gällivare", "2523"},
        {"gävle", "2180"},
        {"göteborg", "1480"},
        {"götene", "1471"},
        {"habo", "0643"},
        {"hagfors", "1783"},
        {"hallsberg", "1861"},
        {"hallstahammar", "1961"},
        {"halmstad", "1380"},
        {"hammarö", "1761"},
        {"haninge", "0136"},
        {"haparanda", "2583"},
        {"heby", "0331"},
        {"hedemora", "2083"},
        {"helsingborg", "1283"},
        {"herrljunga", "1466"},
        {"hjo", "1497"},
        {"hofors", "2104"},
        {"huddinge", "0126"},
        {"hudiksvall", "2184"},
        {"hultsfred", "0860"},
        {"hylte", "1315"},
        {"håbo", "0305"},
        {"hällefors", "1863"},
        {"härjedalen", "2361"},
        {"härnösand", "2280"},
        {"härryda", "1401"},
        {"hässleholm", "1293"},
        {"höganäs", "1284"},
        {"högsby", "0821"},
        {"hörby", "1266"},
        {"höör", "1267"},
        {"jokkmokk", "2510"},
        {"järfälla", "0123"},
        {"jönköping", "0680"},
        {"kalix", "2514"},
        {"kalmar", "0880"},
        {"karlsborg", "1446"},
        {"karlshamn", "1082"},
        {"karlskoga", "1883"},
        {"karlskrona", "1080"},
        {"karlstad", "1780"},
        {"katrineholm", "0483"},
        {"kil", "1715"},
        {"kinda", "0513"},
        {"kiruna", "2584"},
        {"klippan", "1276"},
        {"knivsta", "0330"},
        {"kramfors", "2282"},
        {"kristianstad", "1290"},
        {"kristinehamn", "1781"},
        {"krokom", "2309"},
        {"kumla", "1881"},
        {"kungsbacka", "1384"},
        {"kungsör", "1960"},
        {"kungälv", "1482"},
        {"kävlinge", "1261"},
        {"köping", "1983"},
        {"laholm", "1381"},
        {"landskrona", "1282"},
        {"laxå", "1860"},
        {"lekeberg", "1814"},
        {"leksand", "2029"},
        {"lerum", "1441"},
        {"lessebo", "0761"},
        {"lidingö", "0186"},
        {"lidköping", "1494"},
        {"lilla edet", "1462"},
        {"lindesberg", "1885"},
        {"linköping", "0580"},
        {"ljungby", "0781"},
        {"ljusdal", "2161"},
        {"ljusnarsberg", "1864"},
        {"lomma", "1262"},
        {"ludvika", "2085"},
        {"luleå", "2580"},
        {"lund", "1281"},
        {"lycksele", "2481"},
        {"lysekil", "1484"},
        {"malmö", "1280"},
        {"malung-sälen", "2023"},
        {"malå", "2418"},
        {"mariestad", "1493"},
        {"mark", "1463"},
        {"markaryd", "0767"},
        {"mellerud", "1461"},
        {"mjölby", "0586"},
        {"mora", "2062"},
        {"motala", "0583"},
        {"mullsjö", "0642"},
        {"munkedal", "1430"},
        {"munkfors", "1762"},
        {"mölndal", "1481"},
        {"mönsterås", "0861"},
        {"mörbylånga", "0840"},
        {"nacka", "0182"},
        {"nora", "1884"},
        {"norberg", "1962"},
        {"nordanstig", "2132"},
        {"nordmaling", "2401"},
        {"norrköping", "0581"},
        {"norrtälje", "0188"},
        {"norsjö", "2417"},
        {"nybro", "0881"},
        {"nykvarn", "0140"},
        {"nyköping", "0480"},
        {"nynäshamn", "0192"},
        {"nässjö", "0682"},
        {"ockelbo", "2101"},
        {"olofström", "1060"},
        {"orsa", "2034"},
        {"orust", "1421"},
        {"osby", "1273"},
        {"oskarshamn", "0882"},
        {"ovanåker", "2121"},
        {"oxelösund", "0481"},
        {"pajala", "2521"},
        {"partille", "1402"},
        {"perstorp", "1275"},
        {"piteå", "2581"},
        {"ragunda", "2303"},
        {"robertsfors", "2409"},
        {"ronneby", "1081"},
        {"rättvik", "2031"},
        {"sala", "1981"},
        {"salem", "0128"},
        {"sandviken", "2181"},
        {"sigtuna", "0191"},
        {"simrishamn", "1291"},
        {"sjöbo", "1265"},
        {"skara", "1495"},
        {"skellefteå", "2482"},
        {"skinnskatteberg", "1904"},
        {"skurup", "1264"},
        {"skövde", "1496"},
        {"smedjebacken", "2061"},
        {"sollefteå", "2283"},
        {"sollentuna", "0163"},
        {"solna", "0184"},
        {"sorsele", "2422"},
        {"sotenäs", "1427"},
        {"staffanstorp", "1230"},
        {"stenungsund", "1415"},
        {"stockholm", "0180"},
        {"storfors", "1760"},
        {"storuman", "2421"},
        {"strängnäs", "0486"},
        {"strömstad", "1486"},
        {"strömsund", "2313"},
        {"sundbyberg", "0183"},
        {"sundsvall", "2281"},
        {"sunne", "1766"},
        {"surahammar", "1907"},
        {"sävsjö", "0684"},
        {"sölvesborg", "1083"},
        {"svalöv", "1214"},
        {"svedala", "1263"},
        {"svenljunga", "1465"},
        {"säffle", "1785"},
        {"säter", "2082"},
        {"söderhamn", "2182"},
        {"söderköping", "0582"},
        {"södertälje", "0181"},
        {"tanum", "1435"},
        {"tibro", "1472"},
        {"tidaholm", "1498"},
        {"tierp", "0360"},
        {"timrå", "2262"},
        {"tingsryd", "0763"},
        {"tjörn", "1419"},
        {"tomelilla", "1270"},
        {"torsby", "1737"},
        {"torsås", "0834"},
        {"tranemo", "1452"},
        {"tranås", "0687"},
        {"trelleborg", "1287"},
        {"trollhättan", "1488"},
        {"trosa", "0488"},
        {"tyresö", "0138"},
        {"täby", "0160"},
        {"töreboda", "1473"},
        {"uddevalla", "1485"},
        {"ulricehamn", "1491"},
        {"umeå", "2480"},
        {"upplands väsby", "0114"},
        {"upplands-bro", "0139"},
        {"uppsala", "0380"},
        {"uppvidinge", "0760"},
        {"vadstena", "0584"},
        {"vaggeryd", "0665"},
        {"valdemarsvik", "0563"},
        {"vallentuna", "0115"},
        {"vansbro", "2021"},
        {"vara", "1470"},
        {"varberg", "1383"},
        {"vaxholm", "0187"},
        {"vellinge", "1233"},
        {"vetlanda", "0685"},
        {"vilhelmina", "2462"},
        {"vimmerby", "0884"},
        {"vindeln", "2404"},
        {"vingåker", "0428"},
        {"vårgårda", "1442"},
        {"vänersborg", "1487"},
        {"vännäs", "2460"},
        {"värmdö", "0120"},
        {"värnamo", "0683"},
        {"västervik", "0883"},
        {"västerås", "1980"},
        {"växjö", "0780"},
        {"ydre", "0512"},
        {"ystad", "1286"},
        {"åmål", "1492"},
        {"ånge", "2260"},
        {"åre", "2321"},
        {"årjäng", "1765"},
        {"åsele", "2463"},
        {"åstorp", "1277"},
        {"åtvidaberg", "0561"},
        {"älmhult", "0765"},
        {"älvdalen", "2039"},
        {"älvkarleby", "0319"},
        {"älvsbyn", "2560"},
        {"ängelholm", "1292"},
        {"öckerö", "1407"},
        {"ödeshög", "0509"},
        {"örebro", "1880"},
        {"örkelljunga", "1257"},
        {"örnsköldsvik", "2284"},
        {"östersund", "2380"},
        {"österåker", "0117"},
        {"östhammar", "0382"},
        {"östra göinge", "1256"},
        {"överkalix", "2513"},
        {"övertorneå", "2518"}
    }).collect(Collectors.toMap(new FieldExtractor(8), new FieldExtractor(9)));

    /**
     * Names that contain a space, which split would otherwise break apart; tokenize pulls these
     * out first. Hyphenated names such as "dals-ed" need no entry, because split only cuts at
     * whitespace. Every spaced key in municipalityCodes must be listed here to be matchable.
     */
    public static final java.lang.String[] multiWordPlaces = {"lilla edet", "upplands väsby", "östra göinge"};

    /**
     * Complete query, in lower case with single spaces.
     */
    public final java.lang.String query;
    /**
     * The last token that did not take the municipality branch; it stays empty only when the
     * normalised query is empty.
     */
    public java.lang.String place = "";
    /**
     * These three are set together from the last token found in the table. A single-token query
     * leaves them null or false, even when that token is a municipality name.
     */
    public java.lang.String municipality = null;
    public java.lang.String municipalityCode = null;
    public boolean hasMunicipality = false;

    public SearchQuery(java.lang.String query) {
        // Lower-casing uses the default locale, and a null query throws NullPointerException here.
        this.query = query.toLowerCase().trim().replaceAll("\\s+", " ");
        java.lang.String[] tokens = tokenize(this.query);
        // A single token, or none for an empty query, becomes the place as it is, so "malmö" alone
        // is searched as a place with no municipality.
        if (tokens.length > 1) {
            // For "kiosk malmö", "kiosk" has no code, so place becomes "kiosk". "malmö" maps to
            // "1280", and since place is already set, continue skips it. For "malmö lund", "malmö"
            // becomes the place because place was still empty, and "lund" becomes the
            // municipality. Later tokens overwrite earlier ones, so "storgatan 5 malmö" ends with
            // place "5".
            for (java.lang.String s : tokens) {
                java.lang.String code = (java.lang.String) municipalityCodes.get(s);
                if (code != null) {
                    this.municipality = s;
                    this.municipalityCode = code;
                    this.hasMunicipality = true;
                    if (this.place.length() != 0) {
                        continue;
                    }
                }
                this.place = s;
            }
        } else {
            this.place = this.query;
        }
    }

    public static java.lang.String[] tokenize(java.lang.String query) {
        java.util.ArrayList<java.lang.String> arrayList = new java.util.ArrayList();
        // Each listed name is cut out wherever it occurs and added as a token, and the two
        // remaining halves are rejoined with one space. Matching is by substring, so "lilla edetx"
        // yields "lilla edet" and "x". Multi-word tokens therefore come before all single words,
        // whatever their position.
        for (java.lang.String str : multiWordPlaces) {
            // Loops until no occurrence remains, so a name typed twice becomes two tokens.
            while (query.contains(str)) {
                java.lang.String string1 = query.substring(0, query.indexOf(str));
                java.lang.String substring = query.substring(query.indexOf(str) + str.length());
                arrayList.add(str);
                // For example, "ica lilla edet" leaves "ica"; trim also handles a match at either
                // end.
                query = (string1.trim() + " " + substring.trim()).trim();
            }
        }
        // An empty remainder adds nothing, so an empty query gives a zero-length array. Input
        // should have single spaces, as the constructor ensures; consecutive whitespace would make
        // split emit empty tokens.
        if (query.length() > 0) {
            arrayList.addAll(java.util.Arrays.asList(query.split("\\s")));
        }
        // Passing a zero-length array makes toArray return a new String[] sized to the list.
        return (java.lang.String[]) arrayList.toArray(new java.lang.String[0]);
    }

    /**
     * Compares the normalised query and every derived field; the exact class check makes any other
     * class unequal.
     */
    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SearchQuery.class != obj.getClass()) {
            return false;
        }
        SearchQuery that = (SearchQuery) obj;
        return this.hasMunicipality == that.hasMunicipality &&
            Objects.equals(this.query, that.query) &&
            Objects.equals(this.place, that.place) &&
            Objects.equals(this.municipality, that.municipality) &&
            Objects.equals(this.municipalityCode, that.municipalityCode);
    }

    /**
     * Hashes the same five fields that equals compares, which keeps the two consistent. place,
     * municipality, municipalityCode and hasMunicipality are public and mutable, so they must not
     * change while the instance is a key in a hash-based collection.
     */
    @Override
    public final int hashCode() {
        return Objects.hash(query, place, municipality, municipalityCode, hasMunicipality);
    }
}
