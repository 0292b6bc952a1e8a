/*
 * Stand-in for JInsect, which no registry here serves: written from this project's callers.
 */
package gr.demokritos.iit.jinsect.documentModel.representations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * A graph of character n-grams: an edge joins each n-gram to every n-gram that starts at most
 * window positions before it, and its weight counts such co-occurrences.
 */
public class DocumentNGramGraph {

    private final int minSize, maxSize, window;
    private final HashMap<List<String>, Double> edges = new HashMap<>();

    public DocumentNGramGraph(int minSize, int maxSize, int window) {
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.window = window;
    }

    /**
     * The edges, from n-gram to earlier n-gram, with their weights.
     */
    public HashMap<List<String>, Double> getEdges() {
        return edges;
    }

    /**
     * The n-grams of the text in order: here its substrings of n characters.
     */
    protected List<String> getNGrams(String text, int n) {
        ArrayList<String> ngrams = new ArrayList<>();
        for (int i = 0; i + n <= text.length(); i++) {
            ngrams.add(text.substring(i, i + n));
        }
        return ngrams;
    }

    /**
     * Replaces the graph with the graph of the text.
     */
    public void setDataString(String text) {
        edges.clear();
        for (int n = minSize; n <= maxSize; n++) {
            List<String> ngrams = getNGrams(text, n);
            for (int i = 0; i < ngrams.size(); i++) {
                for (int j = Math.max(0, i - window); j < i; j++) {
                    edges.merge(Arrays.asList(ngrams.get(i), ngrams.get(j)), 1.0, Double::sum);
                }
            }
        }
    }

    /**
     * Moves each weight w towards the other graph's weight by the share l, over the edges of both
     * graphs (a missing edge weighs 0): merging the k-th document with l = 1/k keeps the mean.
     */
    public void merge(DocumentNGramGraph other, double l) {
        HashSet<List<String>> allEdges = new HashSet<>(edges.keySet());
        allEdges.addAll(other.edges.keySet());
        for (List<String> edge : allEdges) {
            double weight = edges.getOrDefault(edge, 0.0);
            edges.put(edge, weight + (other.edges.getOrDefault(edge, 0.0) - weight) * l);
        }
    }
}
