/*
 * Checks the two-stage graph runners, which build class models from a training corpus and classify
 * a separate testing corpus, and the ARFF files they store. Accuracies come from the captured
 * text. The storage test reloads both files through Weka's ConverterUtils to check their sizes,
 * attributes and class values.
 */
package Classification;

import static Classification.GraphModelsTest.assertAccurate;
import static Classification.GraphModelsTest.classifiers;
import static Utilities.ClassifiersType.ClassifierName.*;
import static org.junit.Assert.assertEquals;

import Utilities.Corpus;
import Utilities.ModelTypes.RepresentationModel;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import weka.core.Instances;
import weka.core.converters.ConverterUtils;

public class TwoStageGraphModelsTest {

    /**
     * Two classes with 20 training documents each and 8 testing documents each.
     */
    private static final String[][] TRAINING = Corpus.documents(2, 20);
    private static final String[][] TESTING = Corpus.documents(2, 8);

    @Test
    public void twoStageGraphModelsClassifyTheTestingSet() throws Exception {
        String output = Corpus.capture(() -> new TwoStageGraphModels(RepresentationModel.CHARACTER_TRIGRAM_GRAPHS, TESTING, TRAINING)
                .applyProcessing(0.5, 2, classifiers(NAIVE_BAYES, NAIVE_BAYES_MULTINOMIAL, J48, LIB_LINEAR)));
        // Two J48 accuracy lines, matching the 2 passed to applyProcessing.
        assertEquals(2, Corpus.values(output, "J48, Accuracy").size());
        assertAccurate(output, "Accuracy", 4);
    }

    @Test
    public void twoStageDiscretizedGraphModelsClassifyTheTestingSet() throws Exception {
        String output = Corpus.capture(() -> new TwoStageDiscretizedGraphModels(RepresentationModel.TOKEN_UNIGRAM_GRAPHS, TESTING, TRAINING)
                .applyProcessing(0.5, 2, classifiers(NAIVE_BAYES, J48, LIB_LINEAR)));
        assertAccurate(output, "Accuracy", 3);
    }

    @Test
    public void storesTheLastIterationsInstancesAsArff() throws Exception {
        TwoStageGraphModels models = new TwoStageGraphModels(RepresentationModel.CHARACTER_BIGRAM_GRAPHS, TESTING, TRAINING);
        // A single pass, so the stored files hold that pass's instances.
        Corpus.capture(() -> models.applyProcessing(0.5, 1, classifiers(NAIVE_BAYES)));
        String prefix = Files.createTempDirectory("twoStage").toString() + File.separator;
        models.storeIterationInstances(prefix);

        Instances testing = ConverterUtils.DataSource.read(prefix + "testingInstances.arff");
        Instances training = ConverterUtils.DataSource.read(prefix + "trainingInstances.arff");
        // 2 × 8 = 16 testing and 2 × 20 = 40 training instances. Six features plus the class give
        // 7 attributes, and the class sits last, at index 6.
        assertEquals(16, testing.size());
        assertEquals(40, training.size());
        assertEquals(7, training.numAttributes());
        assertEquals("class", training.attribute(6).name());
        // The last training instance, index 39, has class value 1.0, the second class.
        assertEquals(1.0, training.get(39).value(6), 0);
    }
}
