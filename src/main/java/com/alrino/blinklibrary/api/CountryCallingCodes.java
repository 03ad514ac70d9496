/*
 * Static lookup from two-letter region keys to dialling-prefix strings, filled once when the class
 * loads and read through getCountryCode. Every value starts with a plus sign. Some values are a
 * plain prefix such as "+49", some hold two plus-prefixed groups such as "+1+684", and some are a
 * bare "+". getCountryCode returns "+" for unknown keys, so a bare-plus entry and a missing key
 * give the same answer. The map is public and mutable, so entries added or replaced elsewhere
 * change every later lookup.
 */
package com.alrino.blinklibrary.api;

import java.util.HashMap;
import java.util.Map;

public class CountryCallingCodes
{
    /**
     * HashMap keeps no insertion order, so iterating countryCodes yields keys in hash order, not
     * the order of the put calls below.
     */
    public static Map<String, String> countryCodes = new HashMap<>();

    /**
     * The static block runs once, when the class is first initialised, so the map is full before
     * getCountryCode can read it.
     */
    static
    {
        // Keys are matched exactly and case-sensitively: "AF" is found, but "af" or " AF" is not
        // and falls back to "+".
        countryCodes.put("AF", "+93");
        countryCodes.put("AL", "+355");
        countryCodes.put("DZ", "+213");
        // Compound values keep both groups with their own plus signs, "+1" then "+684", so a
        // caller that wants digits only must strip both signs, not just the first.
        countryCodes.put("AS", "+1+684");
        countryCodes.put("AD", "+376");
        countryCodes.put("AO", "+244");
        countryCodes.put("AI", "+1+264");
        countryCodes.put("AQ", "+672");
        countryCodes.put("AG", "+1+268");
        countryCodes.put("AR", "+54");
        countryCodes.put("AM", "+374");
        countryCodes.put("AW", "+297");
        countryCodes.put("AU", "+61");
        countryCodes.put("AT", "+43");
        countryCodes.put("AZ", "+994");
        countryCodes.put("BS", "+1+242");
        countryCodes.put("BH", "+973");
        countryCodes.put("BD", "+880");
        countryCodes.put("BB", "+1+246");
        countryCodes.put("BY", "+375");
        countryCodes.put("BE", "+32");
        countryCodes.put("BZ", "+501");
        countryCodes.put("BJ", "+229");
        countryCodes.put("BM", "+1+441");
        countryCodes.put("BT", "+975");
        countryCodes.put("BO", "+591");
        countryCodes.put("BA", "+387");
        countryCodes.put("BW", "+267");
        // BV and BR store the same "+55", so a value cannot be mapped back to a single key.
        countryCodes.put("BV", "+55");
        countryCodes.put("BR", "+55");
        countryCodes.put("BQ", "+599");
        countryCodes.put("IO", "+246");
        countryCodes.put("VG", "+1+284");
        countryCodes.put("BN", "+673");
        countryCodes.put("BG", "+359");
        countryCodes.put("BF", "+226");
        countryCodes.put("BI", "+257");
        countryCodes.put("KH", "+855");
        countryCodes.put("CM", "+237");
        // CA holds a plain "+1", while compound entries begin with "+1+", so a startsWith("+1")
        // test matches both kinds.
        countryCodes.put("CA", "+1");
        // A bare "+" carries no digits, and getCountryCode returns it unchanged, so callers cannot
        // tell it apart from an absent key.
        countryCodes.put("CT", "+");
        countryCodes.put("CV", "+238");
        countryCodes.put("KY", "+1+345");
        countryCodes.put("CF", "+236");
        countryCodes.put("TD", "+235");
        countryCodes.put("CL", "+56");
        countryCodes.put("CN", "+86");
        // CX and CC both return "+61", the same string as AU.
        countryCodes.put("CX", "+61");
        countryCodes.put("CC", "+61");
        countryCodes.put("CO", "+57");
        countryCodes.put("KM", "+269");
        countryCodes.put("CG", "+242");
        countryCodes.put("CD", "+243");
        countryCodes.put("CK", "+682");
        countryCodes.put("CR", "+506");
        countryCodes.put("HR", "+385");
        countryCodes.put("CU", "+53");
        countryCodes.put("CY", "+357");
        countryCodes.put("CZ", "+420");
        countryCodes.put("CI", "+225");
        countryCodes.put("DK", "+45");
        countryCodes.put("DJ", "+253");
        countryCodes.put("DM", "+1+767");
        countryCodes.put("DO", "+1+809");
        // NQ and DD join CT in storing only "+".
        countryCodes.put("NQ", "+");
        countryCodes.put("DD", "+");
        countryCodes.put("EC", "+593");
        countryCodes.put("EG", "+20");
        countryCodes.put("SV", "+503");
        countryCodes.put("GQ", "+240");
        countryCodes.put("ER", "+291");
        countryCodes.put("EE", "+372");
        countryCodes.put("ET", "+251");
        countryCodes.put("FK", "+500");
        countryCodes.put("FO", "+298");
        countryCodes.put("FJ", "+679");
        countryCodes.put("FI", "+358");
        countryCodes.put("FR", "+33");
        countryCodes.put("GF", "+594");
        countryCodes.put("PF", "+689");
        countryCodes.put("TF", "+262");
        countryCodes.put("FQ", "+");
        countryCodes.put("GA", "+241");
        countryCodes.put("GM", "+220");
        countryCodes.put("GE", "+995");
        countryCodes.put("DE", "+49");
        countryCodes.put("GH", "+233");
        countryCodes.put("GI", "+350");
        countryCodes.put("GR", "+30");
        countryCodes.put("GL", "+299");
        countryCodes.put("GD", "+1+473");
        countryCodes.put("GP", "+590");
        countryCodes.put("GU", "+1+671");
        countryCodes.put("GT", "+502");
        // GG, IM, JE and GB all map to "+44".
        countryCodes.put("GG", "+44");
        countryCodes.put("GN", "+224");
        countryCodes.put("GW", "+245");
        countryCodes.put("GY", "+592");
        countryCodes.put("HT", "+509");
        countryCodes.put("HM", "+");
        countryCodes.put("HN", "+504");
        countryCodes.put("HK", "+852");
        countryCodes.put("HU", "+36");
        countryCodes.put("IS", "+354");
        countryCodes.put("IN", "+91");
        countryCodes.put("ID", "+62");
        countryCodes.put("IR", "+98");
        countryCodes.put("IQ", "+964");
        countryCodes.put("IE", "+353");
        countryCodes.put("IM", "+44");
        countryCodes.put("IL", "+972");
        countryCodes.put("IT", "+39");
        countryCodes.put("JM", "+1+876");
        countryCodes.put("JP", "+81");
        countryCodes.put("JE", "+44");
        countryCodes.put("JT", "+");
        countryCodes.put("JO", "+962");
        // KZ and RU both hold "+7", one of the one-digit prefixes alongside "+1" for CA and US.
        countryCodes.put("KZ", "+7");
        countryCodes.put("KE", "+254");
        countryCodes.put("KI", "+686");
        countryCodes.put("KW", "+965");
        countryCodes.put("KG", "+996");
        countryCodes.put("LA", "+856");
        countryCodes.put("LV", "+371");
        countryCodes.put("LB", "+961");
        countryCodes.put("LS", "+266");
        countryCodes.put("LR", "+231");
        countryCodes.put("LY", "+218");
        countryCodes.put("LI", "+423");
        countryCodes.put("LT", "+370");
        countryCodes.put("LU", "+352");
        countryCodes.put("MO", "+853");
        countryCodes.put("MK", "+389");
        countryCodes.put("MG", "+261");
        countryCodes.put("MW", "+265");
        countryCodes.put("MY", "+60");
        countryCodes.put("MV", "+960");
        countryCodes.put("ML", "+223");
        countryCodes.put("MT", "+356");
        countryCodes.put("MH", "+692");
        countryCodes.put("MQ", "+596");
        countryCodes.put("MR", "+222");
        countryCodes.put("MU", "+230");
        // YT, TF and RE share "+262". put replaces the value of a repeated key, so adding a key
        // that already exists overwrites its earlier value instead of adding a second entry.
        countryCodes.put("YT", "+262");
        countryCodes.put("FX", "+");
        countryCodes.put("MX", "+52");
        countryCodes.put("FM", "+691");
        countryCodes.put("MI", "+");
        countryCodes.put("MD", "+373");
        countryCodes.put("MC", "+377");
        countryCodes.put("MN", "+976");
        countryCodes.put("ME", "+382");
        countryCodes.put("MS", "+1+664");
        countryCodes.put("MA", "+212");
        countryCodes.put("MZ", "+258");
        countryCodes.put("MM", "+95");
        countryCodes.put("NA", "+264");
        countryCodes.put("NR", "+674");
        countryCodes.put("NP", "+977");
        countryCodes.put("NL", "+31");
        // AN and NT also hold only "+" and behave exactly like unlisted keys through
        // getCountryCode.
        countryCodes.put("AN", "+");
        countryCodes.put("NT", "+");
        countryCodes.put("NC", "+687");
        countryCodes.put("NZ", "+64");
        countryCodes.put("NI", "+505");
        countryCodes.put("NE", "+227");
        countryCodes.put("NG", "+234");
        countryCodes.put("NU", "+683");
        countryCodes.put("NF", "+672");
        countryCodes.put("KP", "+850");
        countryCodes.put("VD", "+");
        countryCodes.put("MP", "+1+670");
        countryCodes.put("NO", "+47");
        countryCodes.put("OM", "+968");
        countryCodes.put("PC", "+");
        countryCodes.put("PK", "+92");
        countryCodes.put("PW", "+680");
        countryCodes.put("PS", "+970");
        countryCodes.put("PA", "+507");
        countryCodes.put("PZ", "+");
        countryCodes.put("PG", "+675");
        countryCodes.put("PY", "+595");
        countryCodes.put("YD", "+");
        countryCodes.put("PE", "+51");
        countryCodes.put("PH", "+63");
        // PN maps to "+64", the same value as NZ.
        countryCodes.put("PN", "+64");
        countryCodes.put("PL", "+48");
        countryCodes.put("PT", "+351");
        // PR's compound value splits on "\\+" into "", "1" and "939", because the leading plus
        // leaves an empty first element.
        countryCodes.put("PR", "+1+939");
        countryCodes.put("QA", "+974");
        countryCodes.put("RO", "+40");
        countryCodes.put("RU", "+7");
        countryCodes.put("RW", "+250");
        countryCodes.put("RE", "+262");
        countryCodes.put("BL", "+590");
        countryCodes.put("SH", "+290");
        countryCodes.put("KN", "+1+869");
        countryCodes.put("LC", "+1+758");
        countryCodes.put("MF", "+590");
        countryCodes.put("PM", "+508");
        countryCodes.put("VC", "+1+784");
        countryCodes.put("WS", "+685");
        countryCodes.put("SM", "+378");
        countryCodes.put("SA", "+966");
        countryCodes.put("SN", "+221");
        countryCodes.put("RS", "+381");
        countryCodes.put("CS", "+");
        countryCodes.put("SC", "+248");
        countryCodes.put("SL", "+232");
        countryCodes.put("SG", "+65");
        countryCodes.put("SK", "+421");
        countryCodes.put("SI", "+386");
        countryCodes.put("SB", "+677");
        countryCodes.put("SO", "+252");
        countryCodes.put("ZA", "+27");
        countryCodes.put("GS", "+500");
        countryCodes.put("KR", "+82");
        countryCodes.put("ES", "+34");
        countryCodes.put("LK", "+94");
        countryCodes.put("SD", "+249");
        countryCodes.put("SR", "+597");
        // SJ shares "+47" with NO.
        countryCodes.put("SJ", "+47");
        countryCodes.put("SZ", "+268");
        countryCodes.put("SE", "+46");
        countryCodes.put("CH", "+41");
        countryCodes.put("SY", "+963");
        countryCodes.put("ST", "+239");
        countryCodes.put("TW", "+886");
        countryCodes.put("TJ", "+992");
        countryCodes.put("TZ", "+255");
        countryCodes.put("TH", "+66");
        countryCodes.put("TL", "+670");
        countryCodes.put("TG", "+228");
        countryCodes.put("TK", "+690");
        countryCodes.put("TO", "+676");
        countryCodes.put("TT", "+1+868");
        countryCodes.put("TN", "+216");
        countryCodes.put("TR", "+90");
        countryCodes.put("TM", "+993");
        countryCodes.put("TC", "+1+649");
        countryCodes.put("TV", "+688");
        countryCodes.put("UM", "+");
        // PU maps to "+245", the same value as GW.
        countryCodes.put("PU", "+245");
        countryCodes.put("VI", "+1+340");
        countryCodes.put("UG", "+256");
        countryCodes.put("UA", "+380");
        // SU maps to "+249", the same value as SD.
        countryCodes.put("SU", "+249");
        countryCodes.put("AE", "+971");
        countryCodes.put("GB", "+44");
        countryCodes.put("US", "+1");
        // ZZ is a stored key whose value is "+", so looking it up gives the same result as looking
        // up an unknown code.
        countryCodes.put("ZZ", "+");
        countryCodes.put("UY", "+598");
        countryCodes.put("UZ", "+998");
        countryCodes.put("VU", "+678");
        countryCodes.put("VA", "+39");
        countryCodes.put("VE", "+58");
        countryCodes.put("VN", "+84");
        countryCodes.put("WK", "+");
        countryCodes.put("WF", "+681");
        // EH shares "+212" with MA.
        countryCodes.put("EH", "+212");
        countryCodes.put("YE", "+967");
        countryCodes.put("ZM", "+260");
        countryCodes.put("ZW", "+263");
        // The order of puts matters only for a repeated key, where the later put wins.
        countryCodes.put("AX", "+358");
    }

    /**
     * Returns the stored prefix for api, or "+" when there is none; for example "DE" gives "+49"
     * and "XX" gives "+". The result is never null.
     */
    public static String getCountryCode(String api)
    {
        // HashMap accepts a null key, so a null api finds no entry and yields "+" instead of
        // throwing.
        if(countryCodes.get(api)==null)
        {
            return "+";
        }
        else
        {
            // Reached only when the key holds a non-null value.
            return countryCodes.get(api);
        }
    }
}
