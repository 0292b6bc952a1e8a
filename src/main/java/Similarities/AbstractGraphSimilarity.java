package Similarities;

import Models.GraphModel;

import gr.demokritos.iit.jinsect.documentModel.comparators.NGramCachedGraphComparator;
import gr.demokritos.iit.jinsect.structs.GraphSimilarity;

/**
 * Similarities between the graphs of two graph models.
 */
public abstract class AbstractGraphSimilarity {

    /**
     * Returns the containment, value and size similarity of the two models' graphs.
     */
    public static GraphSimilarity getAllSimilarities(GraphModel model1, GraphModel model2) {
        NGramCachedGraphComparator comparator = new NGramCachedGraphComparator();
        return comparator.getSimilarityBetween(model1.getGraphModel(), model2.getGraphModel());
    }
}
