/*
 * Lists the ways a ticket count can be split: "Smart" first, then every divisor of the count in
 * ascending order.
 */
package com.dalrania.android.utils;

import java.util.ArrayList;
import java.util.List;

public class ListingUtils {

    public static final String DEFAULT_SPLIT_TEXT = "Smart";

    public static List<String> getValidSplits(int numberOfTickets) {
        List<String> splits = new ArrayList<>();
        // For 6 tickets the list is Smart, 1, 2, 3, 6; a count of zero or less gives an empty
        // list.
        if (numberOfTickets > 0) {
            splits.add(DEFAULT_SPLIT_TEXT);
            for (int i = 1; i <= numberOfTickets; i++) {
                if (numberOfTickets % i == 0) {
                    splits.add(String.valueOf(i));
                }
            }
        }

        return splits;
    }

}
