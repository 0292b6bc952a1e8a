/*
 * Stand-in for JInsect, which no registry here serves: written from this project's callers.
 */
package gr.demokritos.iit.jinsect.documentModel.comparators;

import gr.demokritos.iit.jinsect.documentModel.representations.DocumentNGramGraph;
import gr.demokritos.iit.jinsect.structs.GraphSimilarity;

import java.util.List;
import java.util.Map;

/**
 * Compares two n-gram graphs by their edges.
 */
public class NGramCachedGraphComparator {

    /**
     * With |G| a graph's edge count: size similarity min(|G1|,|G2|)/max(|G1|,|G2|); containment
     * similarity the shared edges over min(|G1|,|G2|); value similarity the sum over shared edges
     * of min(w1,w2)/max(w1,w2), over max(|G1|,|G2|). All three are 0 when either graph is empty.
     */
    public GraphSimilarity getSimilarityBetween(DocumentNGramGraph graph1, DocumentNGramGraph graph2) {
        GraphSimilarity similarity = new GraphSimilarity();
        Map<List<String>, Double> edges1 = graph1.getEdges(), edges2 = graph2.getEdges();
        double minSize = Math.min(edges1.size(), edges2.size());
        double maxSize = Math.max(edges1.size(), edges2.size());
        if (minSize == 0) {
            return similarity;
        }
        int sharedEdges = 0;
        double valueSum = 0;
        for (Map.Entry<List<String>, Double> edge : edges1.entrySet()) {
            Double otherWeight = edges2.get(edge.getKey());
            if (otherWeight != null) {
                sharedEdges++;
                valueSum += Math.min(edge.getValue(), otherWeight) / Math.max(edge.getValue(), otherWeight);
            }
        }
        similarity.SizeSimilarity = minSize / maxSize;
        similarity.ContainmentSimilarity = sharedEdges / minSize;
        similarity.ValueSimilarity = valueSum / maxSize;
        return similarity;
    }
}
