package com.dalrania.android.utils;

import org.joda.time.DateTime;

public class CreditCardUtils {

    /**
     * With more than two characters, the first two are dropped: "2027" gives 27, but "202" gives
     * 2. Non-numeric input throws NumberFormatException.
     */
    private static int getYear(String expiration) {
        int beginningIndex = 0;
        if (expiration.length() > 2) {
            beginningIndex = 2;
        }
        String expirationYearString = expiration.substring(beginningIndex);
        return Integer.parseInt(expirationYearString);
    }

    private static boolean isYearInFuture(String year, int month) {
        DateTime dateTime = DateTime.now();
        // Compares two-digit years; in the current year, the month must not be earlier than now,
        // so a card expiring this month still passes.
        return StringUtils.isNotBlank(year) && (getYear(year) >= dateTime.getYearOfCentury()) && (getYear(year) != dateTime.getYearOfCentury() || month >= dateTime.getMonthOfYear());
    }

    public static boolean validateCVV(String cvv) {
        return StringUtils.isNotBlank(cvv) && cvv.length() >= 3;
    }

    // Method to validate the card number using the Luhn algorithm
    public static boolean validateCardNumber(String cc) {

        // Check for empty card number or blank string
        if (!StringUtils.isNotBlank(cc)) {
            return false;
        }

        int i, nTemp;
        long iTotal;
        int nLen = cc.length(); // digits in the card number
        // Doubling starts at index 0 for even lengths and at index 1 for odd ones, so it always
        // hits every second digit from the right. For "4111111111111111" the total is 8 + 7×2 + 8
        // = 30, which is valid.
        int nParity = nLen & 1; // parity of 1 or 0

        // Loop through the card number digits:
        // iTotal will store the sum of all the digits in the card number
        for (i = 0, iTotal = 0; i < nLen; i++) {
            try {
                // get one digit and convert to an integer
                nTemp = Integer.parseInt(cc.charAt(i) + "");
            } catch (NumberFormatException e) {
                return false;
            }
            // double every second digit, counting from the rightmost digit
            if (((i & 1) ^ nParity) == 0) {
                nTemp = nTemp * 2;
                // sum the digits of the doubled digit
                if (nTemp > 9) {
                    // Subtracting 9 equals summing the two digits: 7×2 = 14 becomes 5.
                    nTemp -= 9;
                }
            }
            // total the doubled digits
            iTotal += nTemp;
        }
        // check if the total is divisible by 10 with no remainder
        // and verify that the total is not 0
        return iTotal != 0 && iTotal % 10 == 0;
    }

    public static boolean validateDate(String date) {
        // The text must contain a slash and at least three other characters, so "1/2" is rejected
        // before parsing.
        if (!StringUtils.isNotBlank(date) || !date.contains("/") || date.replace("/", "").length() < 3) {
            return false;
        }
        String[] dateData = date.split("/");
        // Only the first two slash-separated parts are used; anything after a second slash is
        // ignored.
        return (dateData.length > 1 && validateMonth(dateData[0], dateData[1]) && validateYear(dateData[1]));

    }

    public static boolean validateMonth(String month, String year) {
        if (!StringUtils.isNotBlank(month)) {
            return false;
        }
        // A non-numeric month such as "ab" throws NumberFormatException instead of returning
        // false.
        int monthInt = Integer.parseInt(month);
        if (StringUtils.isBlank(year)) {
            return monthInt > 0 && monthInt <= 12;

        } else {
            return monthInt > 0 && monthInt <= 12 && isYearInFuture(year, monthInt);
        }

    }

    public static boolean validateYear(String year) {
        // Only two- or four-character years are accepted, and both are compared by their two-digit
        // year of century.
        return StringUtils.isNotBlank(year) && (year.length() == 2 || year.length() == 4) && getYear(year) >= DateTime.now().getYearOfCentury();
    }
}
