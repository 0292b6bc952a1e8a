package Classification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import Models.GraphModel;

import Utilities.ModelFactory;
import Utilities.ModelTypes.RepresentationModel;

import org.junit.Test;

public class DiscretizedComparisonsTest {

    private static final RepresentationModel TYPE = RepresentationModel.CHARACTER_BIGRAM_GRAPHS;
    private static final String DOCUMENT = "abcdef";

    private static GraphModel[] classModels(String... texts) {
        GraphModel[] models = new GraphModel[texts.length];
        for (int i = 0; i < texts.length; i++) {
            models[i] = (GraphModel) ModelFactory.getModel(TYPE, "class" + i);
            models[i].updateModel(texts[i]);
        }
        return models;
    }

    /**
     * Classes 0 and 2 hold the document itself and class 1 an unrelated text: for each pair, CS,
     * NVS and VS are lower (2), equal (0) or higher (1) for the second class, and the class value
     * fills the last slot.
     */
    @Test
    public void pairsCompareAsEqualHigherOrLower() {
        String[][] corpus = {{DOCUMENT}, {DOCUMENT}, {DOCUMENT}};
        double[] expected = {2, 2, 2, 0, 0, 0, 1, 1, 1, 2};

        DiscretizedGraphModels discretized = new DiscretizedGraphModels(corpus, TYPE);
        discretized.trainingModels = classModels(DOCUMENT, "zyxwvu", DOCUMENT);
        assertArrayEquals(expected, discretized.getInstance(2, DOCUMENT).toDoubleArray(), 0);

        TwoStageDiscretizedGraphModels twoStage = new TwoStageDiscretizedGraphModels(TYPE, corpus, corpus);
        twoStage.trainingModels = classModels(DOCUMENT, "zyxwvu", DOCUMENT);
        assertArrayEquals(expected, twoStage.getInstance(2, DOCUMENT).toDoubleArray(), 0);
    }

    /**
     * Class 0 holds every edge of the document, with thrice its weights; class 1 holds three of its
     * seven edges with the same weights. Containment ranks class 0 first, value similarity over size
     * similarity ranks class 1 first.
     */
    @Test
    public void normalizedValueSimilarityFollowsValueOverSizeSimilarity() {
        DiscretizedGraphModels discretized = new DiscretizedGraphModels(new String[][]{{DOCUMENT}, {DOCUMENT}}, TYPE);
        discretized.trainingModels = classModels("abcdefabcdefabcdef", "abcdxyz");
        double[] values = discretized.getInstance(0, DOCUMENT).toDoubleArray();
        assertEquals("CS", 2, values[0], 0);
        assertEquals("NVS", 1, values[1], 0);
    }
}
