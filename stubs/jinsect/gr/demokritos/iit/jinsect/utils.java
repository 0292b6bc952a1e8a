/*
 * Stand-in for JInsect, which no registry here serves: written from this project's callers.
 */
package gr.demokritos.iit.jinsect;

import java.util.ArrayList;

/**
 * Text helpers.
 */
public class utils {

    /**
     * The words of the text, split on whitespace and punctuation, with empty pieces dropped.
     */
    public static String[] splitToWords(String text) {
        ArrayList<String> words = new ArrayList<>();
        for (String word : text.split("[\\s\\p{Punct}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words.toArray(new String[0]);
    }
}
