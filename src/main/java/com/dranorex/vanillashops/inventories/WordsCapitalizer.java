package com.dranorex.vanillashops.inventories;

public class WordsCapitalizer {
    /**
     * Upper-cases the first letter of each word: "oak log" gives "Oak Log".
     */
    public static String capitalizeEveryWord(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            builder.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return builder.toString();
    }
}
