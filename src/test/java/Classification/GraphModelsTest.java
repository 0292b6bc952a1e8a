/*
 * Runs the graph-model classifiers end to end on generated corpora and checks both the reported
 * accuracies and the way cross-validation splits a class into folds. The accuracy tests read
 * labelled numbers out of the text that Corpus.capture returns. The fold test swaps in
 * RecordingModels for the instance builder. It logs every document that becomes an instance, in
 * call order, and once per fold the documents behind the class model's edges, so the order of
 * getInstance calls shows each fold's testing slice and training window.
 */
package Classification;

import static Utilities.ClassifiersType.ClassifierName.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Models.GraphModel;

import Utilities.ClassifiersType.ClassifierName;
import Utilities.Corpus;
import Utilities.ModelTypes.RepresentationModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

import weka.core.Attribute;
import weka.core.DenseInstance;

public class GraphModelsTest {

    /**
     * Copies the varargs into a new ArrayList, because the runners take an ArrayList of names.
     */
    static ArrayList<ClassifierName> classifiers(ClassifierName... names) {
        return new ArrayList<>(Arrays.asList(names));
    }

    /**
     * Requires exactly `summaries` values under the label, with each at least 80 on the 0 to 100
     * scale the output uses.
     */
    static void assertAccurate(String output, String label, int summaries) {
        List<Double> accuracies = Corpus.values(output, label);
        assertEquals(summaries, accuracies.size());
        for (double accuracy : accuracies) {
            assertTrue(output, accuracy >= 80);
        }
    }

    @Test
    public void graphModelsClassifyASeparableCorpus() throws Exception {
        // Two classes of twenty documents each, ten folds and four classifiers.
        String output = Corpus.capture(() -> new GraphModels(Corpus.documents(2, 20), RepresentationModel.CHARACTER_TRIGRAM_GRAPHS)
                .applyTenFoldCrossValidation(1.0, 10, classifiers(NAIVE_BAYES, NAIVE_BAYES_MULTINOMIAL, J48, LIB_LINEAR)));
        // Ten per-fold lines for a single classifier show that all ten folds ran. The four
        // averages are one per classifier.
        assertEquals(10, Corpus.values(output, "Accuracy for LIB_LINEAR").size());
        assertAccurate(output, "Average accuracy", 4);
    }

    @Test
    public void discretizedGraphModelsClassifyASeparableCorpus() throws Exception {
        String output = Corpus.capture(() -> new DiscretizedGraphModels(Corpus.documents(3, 10), RepresentationModel.TOKEN_UNIGRAM_GRAPHS)
                .applyTenFoldCrossValidation(1.0, 10, classifiers(NAIVE_BAYES, J48, LIB_LINEAR)));
        // Three classes make three class pairs, and each pair adds CS, NVS and VS, so 3 × 3 + 1
        // class attribute gives 10.
        assertTrue(output.contains("No of features\t:\t10"));
        assertAccurate(output, "Average accuracy", 3);
    }

    /**
     * Records the documents that become instances, in order, and the documents of each fold's class
     * model. Each document "dNN" gives its bigram graph the single edge (NN, dN).
     */
    private static class RecordingModels extends AbstractGraphModels {

        final ArrayList<String> instanceDocuments = new ArrayList<>();
        final ArrayList<TreeSet<String>> classModelDocuments = new ArrayList<>();
        /**
         * Compared by identity, so a new trainingModels[0] object marks the start of the next
         * fold.
         */
        private GraphModel lastModel;

        RecordingModels(String[][] instances) {
            super(instances, RepresentationModel.CHARACTER_BIGRAM_GRAPHS);
        }

        @Override
        protected void getAttributes() {
            // One label, one numeric attribute x and the class. noOfAttributes has to match the
            // size of this list.
            classLabels = new ArrayList<>(Arrays.asList("class1"));
            classAttribute = new Attribute(CLASS_ATTRIBUTE, classLabels);
            attributes = new ArrayList<>(Arrays.asList(new Attribute("x"), classAttribute));
            noOfAttributes = 2;
        }

        @Override
        protected DenseInstance getInstance(int classIndex, String document) {
            // Reads the class model's documents once per fold, on the first getInstance call after
            // the models are rebuilt.
            if (trainingModels[0] != lastModel) {
                lastModel = trainingModels[0];
                TreeSet<String> modelDocuments = new TreeSet<>();
                for (List<String> edge : lastModel.getGraphModel().getEdges().keySet()) {
                    // Rebuilds the document name from its single edge. For "d07" the edge is
                    // ("07", "d0"), so 'd' followed by "07" gives "d07".
                    modelDocuments.add(edge.get(1).charAt(0) + edge.get(0));
                }
                classModelDocuments.add(modelDocuments);
            }
            instanceDocuments.add(document);
            // x is always 0, and the class index becomes the class value.
            return new DenseInstance(1.0, new double[]{0, classIndex});
        }
    }

    private static List<String> range(int from, int to) {
        List<String> documents = new ArrayList<>();
        for (int i = from; i < to; i++) {
            // Zero padding makes lexical order match numeric order, so "d07" sorts before "d10" in
            // the TreeSets compared below.
            documents.add(String.format("d%02d", i));
        }
        return documents;
    }

    @Test
    public void foldsTestEachTenthOnceAndClassModelsWrapAround() throws Exception {
        // A single class of 25 documents, d00 to d24.
        String[][] documents = {range(0, 25).toArray(new String[0])};
        RecordingModels models = new RecordingModels(documents);
        Corpus.capture(() -> models.applyTenFoldCrossValidation(0.5, 10, new ArrayList<>()));

        // each fold: its testing slice, then the rest of the class in order
        List<String> fold0 = new ArrayList<>(range(22, 25));
        // Fold 0 tests d22 to d24 first and then feeds the other 22 documents in order, so each
        // fold makes 25 instances.
        fold0.addAll(range(0, 22));
        assertEquals(fold0, models.instanceDocuments.subList(0, 25));
        // Fold 1's testing slice holds only d00 and d01, while fold 0's holds three documents.
        List<String> fold1 = new ArrayList<>(range(0, 2));
        fold1.addAll(range(2, 25));
        assertEquals(fold1, models.instanceDocuments.subList(25, 50));
        TreeSet<String> tested = new TreeSet<>();
        // Every fold turns each document into an instance exactly once. The first instance of each
        // fold opens its testing slice, and ten distinct first documents mean no slice is tested
        // twice.
        for (int fold = 0; fold < 10; fold++) {
            List<String> foldDocuments = models.instanceDocuments.subList(25 * fold, 25 * fold + 25);
            assertEquals(new TreeSet<>(range(0, 25)), new TreeSet<>(foldDocuments));
            tested.add(foldDocuments.get(0));
        }
        assertEquals(10, tested.size());

        // 0.5 * 0.9 * 25 documents from the fold's tenth on
        assertEquals(new TreeSet<>(range(0, 11)), models.classModelDocuments.get(0));
        // 0.5 × 0.9 × 25 = 11.25, which gives 11 documents. Fold 0 takes d00 to d10. Fold 9 starts
        // at d22, takes d22 to d24 and wraps to d00 through d07, so 3 + 8 = 11.
        TreeSet<String> wrapped = new TreeSet<>(range(22, 25));
        wrapped.addAll(range(0, 8));
        assertEquals(wrapped, models.classModelDocuments.get(9));
    }
}
