/*
 * Checks getAllSimilarities for character-trigram and token-unigram graphs. The same sentence
 * built twice must score 1 on containment, value and size, within 1e-9, and a different sentence
 * must score below 1 on each.
 */
package Similarities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Models.GraphModel;

import Utilities.ModelFactory;
import Utilities.ModelTypes.RepresentationModel;

import gr.demokritos.iit.jinsect.structs.GraphSimilarity;

import org.junit.Test;

public class AbstractGraphSimilarityTest {

    private static GraphModel model(RepresentationModel type, String text) {
        // The cast makes the helper fail at once if the factory returns a model that is not a
        // GraphModel.
        GraphModel model = (GraphModel) ModelFactory.getModel(type, "model");
        model.updateModel(text);
        return model;
    }

    @Test
    public void aTextIsFullySimilarToItselfAndLessToAnotherText() {
        String text = "the rocket left its orbit and flew to the moon";
        for (RepresentationModel type : new RepresentationModel[]{RepresentationModel.CHARACTER_TRIGRAM_GRAPHS,
                RepresentationModel.TOKEN_UNIGRAM_GRAPHS}) {
            GraphSimilarity self = AbstractGraphSimilarity.getAllSimilarities(model(type, text), model(type, text));
            assertEquals(1.0, self.ContainmentSimilarity, 1e-9);
            assertEquals(1.0, self.ValueSimilarity, 1e-9);
            assertEquals(1.0, self.SizeSimilarity, 1e-9);

            GraphSimilarity other = AbstractGraphSimilarity.getAllSimilarities(model(type, text),
                    model(type, "bake the sugar and the flour in the oven for dinner"));
            assertTrue(other.ContainmentSimilarity < 1.0);
            assertTrue(other.ValueSimilarity < 1.0);
            assertTrue(other.SizeSimilarity < 1.0);
        }
    }
}
