/*
 * Checks the parameter searches over vector and graph models. Each vector search run must leave an
 * accurate best combination readable through TestVectorModels' getters. The graph evaluation must
 * report every graph representation with every listed classifier, in both its discretized and raw
 * forms. Counts come from labelled values in the captured text.
 */
package Evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Utilities.ClassifiersType.ClassifierName;
import Utilities.Corpus;
import Utilities.ModelTypes.RepresentationModel;

import org.junit.Test;

public class EvaluationTest {

    /**
     * A negative maximum coverage stands for any of the searched coverages, 0.1 to 1.0.
     */
    private static void assertBest(TestVectorModels search, double maximumCoverage) {
        // The search's best fields are read after each run, so each check sees the result of the
        // run just before it.
        assertTrue(search.getBestAccuracy() >= 90);
        // The bounds 0.09 and 1.01 allow rounding at the ends of the searched range.
        if (maximumCoverage < 0) {
            assertTrue(search.getBestMaximumCoverage() > 0.09 && search.getBestMaximumCoverage() < 1.01);
        } else {
            assertEquals(maximumCoverage, search.getBestMaximumCoverage(), 1e-9);
        }
        assertEquals(0.0, search.getBestMinimumCoverage(), 0);
        assertNotNull(search.getBestClassifier());
        assertNotNull(search.getBestModel());
    }

    @Test
    public void vectorModelSearchesFindAnAccurateCombination() throws Exception {
        TestVectorModels search = new TestVectorModels(Corpus.documents(2, 6));
        String output = Corpus.capture(() -> {
            // With three arguments the best maximum coverage must equal the value passed. With two
            // arguments it may be any of the searched values.
            search.applyTenFoldCrossValidation(true, 1.0, 0.0);
            assertBest(search, 1.0);
            search.applyLeaveOneOutCrossValidation(false, 0.7, 0.0);
            assertBest(search, 0.7);
            search.applyTenFoldCrossValidation(false, 0.0);
            assertBest(search, -1);
            search.applyLeaveOneOutCrossValidation(true, 0.0);
            assertBest(search, -1);
        });
        // Four runs print four best-accuracy lines.
        assertEquals(4, Corpus.values(output, "Best accuracy").size());
    }

    @Test
    public void graphModelEvaluationCoversEveryModelAndClassifier() throws Exception {
        String[][] documents = Corpus.documents(2, 10);
        // Each pass makes its own output, so the counts below are per mode.
        for (boolean discretized : new boolean[]{false, true}) {
            String output = Corpus.capture(() -> new TestGraphModels().applyTenFoldCrossValidation(discretized, 1.0, documents));
            for (RepresentationModel model : new RepresentationModel[]{RepresentationModel.CHARACTER_BIGRAM_GRAPHS,
                    RepresentationModel.CHARACTER_TRIGRAM_GRAPHS, RepresentationModel.CHARACTER_FOURGRAM_GRAPHS,
                    RepresentationModel.TOKEN_UNIGRAM_GRAPHS, RepresentationModel.TOKEN_BIGRAM_GRAPHS,
                    RepresentationModel.TOKEN_TRIGRAM_GRAPHS}) {
                assertTrue(output.contains("Current representation model\t:\t" + model + "\n"));
            }
            for (ClassifierName name : new ClassifierName[]{ClassifierName.NAIVE_BAYES, ClassifierName.J48,
                    ClassifierName.LIB_LINEAR, ClassifierName.SMO}) {
                // Six graph models × ten folds gives 60 accuracy lines per classifier.
                assertEquals(60, Corpus.values(output, "Accuracy for " + name).size());
            }
            // Six models × four classifiers gives 24 averages.
            assertEquals(24, Corpus.values(output, "Average accuracy").size());
            // For the discretized form, two classes make one class pair, and CS, NVS and VS plus
            // the class give 4.
            assertTrue(output.contains("No of features\t:\t" + (discretized ? 4 : 7)));
        }
    }
}
