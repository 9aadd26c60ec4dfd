/*
 * Static string helpers: a natural-order comparison that treats digit runs as numbers, blank
 * checks for strings and TextViews, an ISO-8859-1 round-trip check, integer parsing, joining
 * non-blank strings, dollar and decimal formatting that drops ".00", and substring counting. The
 * comparison cuts both strings into alternating digit and non-digit chunks with getChunk and
 * compares them pair by pair. The formatters are shared static DecimalFormat instances.
 */
package com.dalrania.android.utils;

import android.widget.TextView;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class StringUtils {

    private static DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private static DecimalFormat currencyFormat = new DecimalFormat("$0.00");
    private static Charset latinCharset = Charset.forName("ISO-8859-1");

    /**
     * Returns negative, zero or positive like compareTo. Digit chunks compare by length first, so
     * "file9" sorts before "file10", and "007" counts as greater than "7". Null arguments throw.
     */
    public static int compareStrings(String expString, String checkString) {
        int expIndex = 0,
                chkIndex = 0;
        int expLen = expString.length(),
                chkLen = checkString.length();

        // Stops as soon as either string runs out, and then the total lengths decide, so "a1"
        // sorts before "a1b".
        while (expIndex < expLen && chkIndex < chkLen) {
            // extract a "chunk" that consists of only digits or only non-digits
            String expPart = getChunk(expString, expLen, expIndex);
            expIndex += expPart.length();

            String chkPart = getChunk(checkString, chkLen, chkIndex);
            chkIndex += chkPart.length();

            // d - result of comparing the two chunks
            int d = 0;

            // Compare initial chars, if both are digits
            char expC = expPart.charAt(0),
                chkC = chkPart.charAt(0);

            // When only one chunk is numeric, the else branch compares them as text, so their
            // first chars decide by UTF-16 value.
            if (isDigit(expC) && isDigit(chkC)) {
                int expZlen = expPart.length(),
                        chkZlen = chkPart.length();

                // d = difference in chunk length, the longer number is greater
                d = expZlen - chkZlen;
                if (d == 0) {
                    // the lengths are the same,  so do the char comparisons
                    for (int i = 0; i < expZlen; i++) {
                        d = expPart.charAt(i) - chkPart.charAt(i);

                        if (d != 0) {
                            // For digit runs of equal length the first differing digit decides:
                            // "123" against "129" gives '3' - '9' = -6.
                            return d;
                        }
                    }
                }
            } else {
                //  if either or both are non-digits
                d = expPart.compareTo(chkPart);
            }

            // if chunks differed then return the result
            if (d != 0) {
                return d;
            }
            // else go to next chunk
        }

        // If we got this far then the strings compared the same.
        // Compare string lengths, the longest string is deemed "greater"
        return expLen - chkLen;
    }

    /**
     * Returns the longest run of only digits, or only non-digits, that starts at i, always at
     * least one char. i must be below sLen or charAt throws; callers advance by the returned
     * length.
     */
    public static String getChunk(String s, int sLen, int i) {
        StringBuilder sb = new StringBuilder();

        // get the first char
        char ch = s.charAt(i);
        sb.append(ch);

        i++;
        if (isDigit(ch)) {
            // Loop until i >= sLen
            for (; i < sLen; i++) {
                ch = s.charAt(i);

                // Case loop condition fails
                if (!isDigit(ch)) {
                    break;
                }
                sb.append(ch);
            }
        } else {
            // Loop until i >= sLen
            for (; i < sLen; i++) {
                ch = s.charAt(i);

                // Case loop condition fails
                if (isDigit(ch)) {
                    break;
                }
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Accepts only ASCII 0-9, unlike Character.isDigit, which also accepts other Unicode digits.
     */
    public static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    /**
     * Blank text passes. Other text must come back unchanged after it is encoded to ISO-8859-1
     * and decoded again.
     */
    public static boolean isValidLatinText(final String text) {
        // getBytes turns characters outside ISO-8859-1 into '?', so "€5" comes back as "?5" and
        // fails.
        return isBlank(text) || latinCharset.decode(ByteBuffer.wrap(text.getBytes(latinCharset))).toString().equals(text);
    }

    /**
     * Unlike the String overload this one doesn't trim, so "  " passed as a CharSequence counts as
     * not blank. A String argument picks the String overload.
     */
    public static boolean isNotBlank(CharSequence text) {
        return text != null && text.length() > 0;
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() <= 0;
    }

    public static boolean isNotBlank(String text) {
        return text != null && text.trim().length() > 0;
    }

    /**
     * The whole string must match and must end in a digit: "-3" and ".5" pass, while "5." and
     * "1e3" fail. Null throws.
     */
    public static boolean isNumeric(String string) {
        //match a number with optional sign and decimal.
        return string.matches("[-+]?\\d*\\.?\\d+");

    }

    public static boolean isBlank(TextView textView) {
        return textView == null || textView.getText().toString().trim().length() <= 0;
    }

    public static boolean isNotBlank(TextView textView) {
        return textView != null && textView.getText().toString().trim().length() > 0;
    }

    /**
     * True for an empty argument list; any null or blank view makes it false.
     */
    public static boolean isNotBlank(TextView... textViews) {
        for (TextView textView : textViews) {
            if (!isNotBlank(textView)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns -1 for blank or unparsable input, so a real "-1" can't be told apart from a failure.
     * Nothing is trimmed, so " 5" gives -1, and so does "3000000000", which overflows int.
     */
    public static int convertStringToInt(String number) {
        int num = -1;
        if (isNotBlank(number)) {
            try {
                num = Integer.valueOf(number);
            } catch (Exception e) {
                // can't convert
            }
        }
        return num;
    }

    public static String getStringListWithSeparator(String separator, String... strings) {
        return getStringListWithSeparator(separator, Arrays.asList(strings));
    }

    /**
     * Skips null and blank entries, appends the separator after each kept one, then deletes
     * separator.length() chars to drop the last one. For example, ["a", " ", "b"] with ", " gives
     * "a, b".
     */
    public static String getStringListWithSeparator(String separator, List<String> strings) {
        StringBuilder sb = new StringBuilder();
        for (String s : strings) {
            if (isNotBlank(s)) {
                sb.append(s);
                sb.append(separator);
            }
        }
        if (sb.length() > 0) {
            for (int i = 0; i < separator.length(); i++) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }

        return sb.toString();
    }

    public static String getCommaSeparatedListOfComments(String... strings) {
        return getCommaSeparatedListOfComments(Arrays.asList(strings));
    }

    public static String getCommaSeparatedListOfComments(List<String> strings) {
        return getStringListWithSeparator(", ", strings);
    }

    public static String getString(TextView textView) {
        return textView != null && isNotBlank(textView.getText().toString()) ? textView.getText().toString() : "";
    }

    public static String getCurrencyFormattedString(double value) {
        // Only a whole-dollar result changes: 12.0 formats as "$12.00" and becomes "$12", while
        // 12.5 stays "$12.50".
        return currencyFormat.format(value).replace(".00", "");
    }

    public static String getDecimalFormattedString(double value) {
        return decimalFormat.format(value).replace(".00", "");
    }

    public static String getDecimalFormattedString(BigDecimal value) {
        return decimalFormat.format(value).replace(".00", "");
    }

    public static String getCurrencyFormattedString(BigDecimal value) {
        return currencyFormat.format(value).replace(".00", "");
    }

    public static String getCurrencyFormattedStringWithDecimal(BigDecimal value) {
        return currencyFormat.format(value);
    }

    public static String getCurrencyFormattedString(double value, boolean wholeNumber) {
        // Math.round returns a long, which the conditional promotes back to double, so 12.5 with
        // wholeNumber becomes 13.0 and prints "$13".
        return getCurrencyFormattedString(wholeNumber ? Math.round(value) : value);
    }

    public static int countOccurrences(String find, String text) {
        if (find.isEmpty()) {
            return 0;
        }
        // Counts non-overlapping matches from how much the text shrinks when all are removed: "aa"
        // in "aaa" gives (3 - 1) / 2 = 1. The empty check above avoids a division by zero.
        return (text.length() - text.replace(find, "").length()) / find.length();
    }
}
