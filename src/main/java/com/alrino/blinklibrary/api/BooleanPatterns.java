/*
 * Case-insensitive whole-string regexes that recognise common spellings of true and false, such as
 * "yes" or "off".
 */
package com.alrino.blinklibrary.api;

import java.util.regex.Pattern;

public interface BooleanPatterns {
    Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off)$", Pattern.CASE_INSENSITIVE);
}
