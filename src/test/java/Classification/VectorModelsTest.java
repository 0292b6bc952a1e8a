/*
 * Exercises the vector-model runners: Weka's ten-fold and leave-one-out cross-validation over
 * prepared instances, serialization of those instances, and the project's own ten-fold loop. The
 * last test plants one document in the wrong class and gives every document an id term. The
 * per-fold accuracies and the id terms held by class 0's models then show which document each fold
 * tested and which documents it trained on.
 */
package Classification;

import static Classification.GraphModelsTest.classifiers;
import static Utilities.ClassifiersType.ClassifierName.NAIVE_BAYES_MULTINOMIAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Classifier.LibLinear;

import Models.VectorModel;

import Utilities.Corpus;
import Utilities.ModelTypes.RepresentationModel;
import Utilities.SerializationUtilities;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import weka.classifiers.bayes.NaiveBayesMultinomial;
import weka.core.Instances;

public class VectorModelsTest {

    @Test
    public void tenFoldCrossValidationOfWeightedVectors() throws Exception {
        VectorModels models = new VectorModels(1.0, 0.01, Corpus.documents(3, 20));
        // A one-element array lets the lambda hand the result out.
        double[] accuracy = new double[1];
        String output = Corpus.capture(() -> {
            models.prepareData(false, RepresentationModel.CHARACTER_TRIGRAMS);
            accuracy[0] = models.applyTenFoldCrossValidation(new NaiveBayesMultinomial());
        });
        assertTrue(output, accuracy[0] >= 90);
        assertTrue(output.contains("Confusion Matrix"));
        // The returned accuracy is also the single value printed as the average.
        assertEquals(Arrays.asList(accuracy[0]), Corpus.values(output, "Average accuracy"));
    }

    @Test
    public void leaveOneOutCrossValidationAndStoredInstances() throws Exception {
        // Two classes of ten documents give the 20 instances checked after reloading.
        VectorModels models = new VectorModels(Corpus.documents(2, 10));
        double[] accuracy = new double[1];
        Corpus.capture(() -> {
            models.prepareData(true, RepresentationModel.RAW_TOKEN_UNIGRAMS);
            accuracy[0] = models.applyLeaveOneOutCrossValidation(new LibLinear());
        });
        assertTrue(accuracy[0] >= 90);

        File file = File.createTempFile("instances", ".ser");
        models.storeInstances(file.getPath());
        Instances stored = (Instances) SerializationUtilities.loadSerializedObject(file.getPath());
        assertEquals(20, stored.size());
        assertEquals(models.getInstances().numAttributes(), stored.numAttributes());
        // Compares the rendered text of row 13, not object identity.
        assertEquals(models.getInstances().get(13).toString(), stored.get(13).toString());
    }

    /**
     * Document 2 of class 0 holds class 1's words, so only the fold that tests it, the fourth,
     * misclassifies one of its two documents. Each document carries its own id, and the last fold's
     * training window starts at the last tenth and wraps around.
     */
    @Test
    public void ownTenFoldCrossValidationTestsEachTenthOnceAndTrainsOnTheRest() throws Exception {
        String[][] documents = Corpus.documents(2, 10);
        // Class 0's third document becomes a copy of class 1's first document.
        documents[0][2] = documents[1][0];
        for (int c = 0; c < 2; c++) {
            for (int d = 0; d < 10; d++) {
                // Appends id0 to id9. Both classes get the same id at the same position, so an id
                // term names a position, not a class.
                documents[c][d] += " id" + d;
            }
        }
        VectorModels10FoldCrossValidation crossValidation = new VectorModels10FoldCrossValidation(documents,
                RepresentationModel.RAW_TOKEN_UNIGRAMS);
        String output = Corpus.capture(() -> crossValidation.applyTenFoldCrossValidation(10, classifiers(NAIVE_BAYES_MULTINOMIAL)));

        // Ten documents per class over ten folds puts one document from each class in every fold.
        // Fold 3 tests class 0's planted document and gets 1 of 2 right, which gives 50.
        assertEquals(Arrays.asList(100.0, 100.0, 100.0, 50.0, 100.0, 100.0, 100.0, 100.0, 100.0, 100.0),
                Corpus.values(output, "Accuracy for NAIVE_BAYES_MULTINOMIAL"));
        // (9 × 100 + 50) / 10 = 95.
        assertEquals(Arrays.asList(95.0), Corpus.values(output, "Average accuracy"));
        // Population deviation: nine folds deviate by 5 and one by 45, so (9 × 25 + 2025) / 10 =
        // 225, and its square root is 15.
        assertEquals(Arrays.asList(15.0), Corpus.values(output, "Standard deviation"));

        List<String> window = new ArrayList<>();
        // vmcl's first row holds class 0's models.
        for (VectorModel model : crossValidation.vmcl.getVectorModels()[0]) {
            for (String term : model.getItemsFrequency().keySet()) {
                if (term.startsWith("id")) {
                    window.add(term);
                }
            }
        }
        // Nine ids with id8 missing. The window starts at id9 and wraps to id0 through id7.
        assertEquals(Arrays.asList("id9", "id0", "id1", "id2", "id3", "id4", "id5", "id6", "id7"), window);
    }
}
