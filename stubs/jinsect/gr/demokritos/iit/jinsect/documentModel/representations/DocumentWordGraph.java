/*
 * Stand-in for JInsect, which no registry here serves: written from this project's callers.
 */
package gr.demokritos.iit.jinsect.documentModel.representations;

import gr.demokritos.iit.jinsect.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An n-gram graph whose units are words instead of characters.
 */
public class DocumentWordGraph extends DocumentNGramGraph {

    public DocumentWordGraph(int minSize, int maxSize, int window) {
        super(minSize, maxSize, window);
    }

    /**
     * Runs of n words, joined with single spaces.
     */
    @Override
    protected List<String> getNGrams(String text, int n) {
        List<String> words = Arrays.asList(utils.splitToWords(text));
        ArrayList<String> ngrams = new ArrayList<>();
        for (int i = 0; i + n <= words.size(); i++) {
            ngrams.add(String.join(" ", words.subList(i, i + n)));
        }
        return ngrams;
    }
}
