/*
 * Formats and checks text typed into card-number, expiration and gift-card fields. The build
 * methods reduce the input to its digits, capped at a length set per field, then insert dividers
 * at fixed places and return the result paired with a flag. The is...Correct methods check whether
 * the raw text already follows the expected pattern of digits and dividers. American Express uses
 * its own 5-6-4 grouping, and every other card type uses 4-4-4-4.
 */
package com.dalrania.android.utils;

import android.text.Editable;

import androidx.core.util.Pair;

import com.dalrania.model.entities.CreditCardType;

public class FormatUtils {

    /**
     * In isInputCorrect a modulo of 3 makes index 2 the divider slot, which matches the slash in
     * MM/YY.
     */
    public static final int EXPIRATION_DIVIDER_MODULO = 3;
    public static final int CREDIT_CARD_TOTAL_SYMBOLS = 19; // size of pattern 0000-0000-0000-0000
    public static final int CREDIT_CARD_TOTAL_DIGITS = 16; // max number of digits
    public static final int AMEX_CREDIT_CARD_TOTAL_SYMBOLS = 17; // size of pattern 00000 000000 0000
    public static final int EXPIRATION_TOTAL_SYMBOLS = 5; // size of pattern MM/YY
    private static final int AMEX_CREDIT_CARD_TOTAL_DIGITS = 15; // max number of digits
    private static final int CREDIT_CARD_DIVIDER_MODULO = 5; // means divider position is every 5th symbol beginning with 1
    private static final int AMEX_CREDIT_CARD_DIVIDER_FIRST_MODULO = 5; // first divider follows the 5th digit
    private static final int AMEX_CREDIT_CARD_DIVIDER_SECOND_MODULO = 11; // second divider follows the 11th digit
    private static final int CREDIT_CARD_DIVIDER_POSITION = 4;
    private static final int EXPIRATION_DIVIDER_POSITION = 2;
    //                                      MMYY
    private static final int EXPIRATION_TOTAL_DIGITS = 4;
    private static final char EXPIRATION_DIVIDER = '/';
    private static final char CREDIT_CARD_DIVIDER = ' ';
    private static final char GIFT_CARD_DIVIDER = '-';

    /**
     * Dividers go after the 5th and 11th digits, which are indexes 4 and 10. For example, the 15
     * digits 378282246310005 become "37828 224631 0005".
     */
    private static Pair<String, Boolean> buildAmexCorrectString(char[] digits, char divider,
                                                                boolean anyInputsViolateDigitsRule) {
        boolean editable = anyInputsViolateDigitsRule;
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length; i++) {
            // Unused slots from getDigitArray hold char 0 and sit only at the end, so skipping
            // them stops the output at the last real digit.
            if (digits[i] != 0) {
                formatted.append(digits[i]);
                if ((i > 0) && (i < (digits.length - 1))) {
                    if (((i + 1) == AMEX_CREDIT_CARD_DIVIDER_FIRST_MODULO) || ((i + 1) == AMEX_CREDIT_CARD_DIVIDER_SECOND_MODULO)) {
                        formatted.append(divider);
                        // The returned flag stays true only when the caller passed true and too
                        // few digits were typed to reach a divider.
                        editable = false;
                    }
                }
            }
        }
        return Pair.create(formatted.toString(), editable);
    }

    /**
     * The card type sets both the digit cap (15 or 16) and the grouping that is used.
     */
    public static Pair<String, Boolean> buildCorrectCreditCardString(CreditCardType cardType, Editable original, boolean anyInputsViolateDigitsRule) {
        if (cardType == CreditCardType.AMERICAN_EXPRESS) {
            return buildAmexCorrectString(getDigitArray(original, AMEX_CREDIT_CARD_TOTAL_DIGITS), CREDIT_CARD_DIVIDER, anyInputsViolateDigitsRule);
        } else {
            return buildCorrectString(getDigitArray(original, CREDIT_CARD_TOTAL_DIGITS), CREDIT_CARD_DIVIDER_POSITION, CREDIT_CARD_DIVIDER, anyInputsViolateDigitsRule);
        }
    }

    public static Pair<String, Boolean> buildCorrectExpirationString(Editable original, boolean anyInputsViolateDigitsRule) {
        return buildCorrectString(getDigitArray(original, EXPIRATION_TOTAL_DIGITS), EXPIRATION_DIVIDER_POSITION, EXPIRATION_DIVIDER, anyInputsViolateDigitsRule);
    }

    /**
     * Gift cards reuse the card-number cap and grouping, but separate the groups with '-'.
     */
    public static Pair<String, Boolean> buildCorrectGiftCardString(Editable original, boolean anyInputsViolateDigitsRule){
        return buildCorrectString(getDigitArray(original, CREDIT_CARD_TOTAL_DIGITS), CREDIT_CARD_DIVIDER_POSITION, GIFT_CARD_DIVIDER, anyInputsViolateDigitsRule);
    }

    /**
     * A divider follows every dividerPosition-th digit except the final slot. With 16 slots and
     * position 4, "4111111111111111" becomes "4111 1111 1111 1111", and a partial "4111" becomes
     * "4111 " with a trailing divider, because index 3 is not the last slot.
     */
    private static Pair<String, Boolean> buildCorrectString(char[] digits, int dividerPosition, char divider, boolean anyInputsViolateDigitsRule) {
        boolean editable = anyInputsViolateDigitsRule;
        StringBuilder formatted = new StringBuilder();

        for (int i = 0; i < digits.length; i++) {
            if (digits[i] != 0) {
                formatted.append(digits[i]);
                if ((i > 0) && (i < (digits.length - 1)) && (((i + 1) % dividerPosition) == 0)) {
                    formatted.append(divider);
                    editable = false;
                }
            }
        }
        return Pair.create(formatted.toString(), editable);
    }

    /**
     * Keeps only digit characters, in order, up to size. Slots left over stay '\0', so the
     * 17-character input "4111 1111 1111 11" gives 14 digits followed by two zero slots.
     */
    private static char[] getDigitArray(final Editable s, final int size) {
        char[] digits = new char[size];
        int index = 0;
        for (int i = 0; i < s.length() && index < size; i++) {
            char current = s.charAt(i);
            if (Character.isDigit(current)) {
                digits[index] = current;
                index++;
            }
        }
        return digits;
    }

    /**
     * Requires the divider at indexes 5 and 12 and a digit everywhere else. Input longer than size
     * fails, while partial or empty input passes as long as every character present is in the
     * right place.
     */
    private static boolean isAmexInputCorrect(Editable s, int size, char divider) {
        boolean isCorrect = s.length() <= size;
        for (int i = 0; i < s.length(); i++) {
            if ((i == 5) || (i == 12)) {
                isCorrect &= divider == s.charAt(i);
            } else {
                isCorrect &= Character.isDigit(s.charAt(i));
            }
        }
        return isCorrect;
    }

    public static boolean isCreditCardInputCorrect(CreditCardType cardType, Editable s) {
        if (cardType == CreditCardType.AMERICAN_EXPRESS) {
            return isAmexInputCorrect(s, AMEX_CREDIT_CARD_TOTAL_SYMBOLS, CREDIT_CARD_DIVIDER);
        }
        return isInputCorrect(s, CREDIT_CARD_TOTAL_SYMBOLS, CREDIT_CARD_DIVIDER_MODULO, CREDIT_CARD_DIVIDER);
    }

    /**
     * The divider spacing comes from the caller; passing EXPIRATION_DIVIDER_MODULO gives the MM/YY
     * layout.
     */
    public static boolean isExpirationInputCorrect(Editable s, int dividerModulo) {
        return isInputCorrect(s, EXPIRATION_TOTAL_SYMBOLS, dividerModulo, EXPIRATION_DIVIDER);
    }

    public static boolean isGiftCardInputCorrect(Editable s){
        return isInputCorrect(s, CREDIT_CARD_TOTAL_SYMBOLS, CREDIT_CARD_DIVIDER_MODULO, GIFT_CARD_DIVIDER);
    }

    /**
     * With a modulo of 5, indexes 4, 9 and 14 must be the divider, so "4111 1111" passes and
     * "41111" fails. Empty input passes. The i > 0 check stops index 0 from counting as a divider
     * slot, which only matters when the modulo is 1.
     */
    private static boolean isInputCorrect(Editable s, int size, int dividerModulo, char divider) {
        boolean isCorrect = s.length() <= size;
        for (int i = 0; i < s.length(); i++) {
            if (i > 0 && (((i + 1) % dividerModulo) == 0)) {
                isCorrect &= divider == s.charAt(i);
            } else {
                isCorrect &= Character.isDigit(s.charAt(i));
            }
        }
        return isCorrect;
    }
}
