/*
 * Builds classification features from a corpus with known document frequencies, so that the term
 * filter and the tf-idf weighting can be checked against exact numbers. documentFrequencies gives
 * term tK a document frequency of K. PROBE holds t2, t3 and t4 with term frequencies 1, 2 and 3,
 * so each weighted value must equal tf × log10(10 / (tf + 1)). Features are updated, filtered and
 * turned into Weka attributes, in that order, before any instance is built. The printer test
 * follows the same path through PrintWekaClassificationFile and reloads its ARFF output.
 */
package Features;

import static org.junit.Assert.assertEquals;

import Models.VectorModel;

import Utilities.Corpus;
import Utilities.ModelTypes.RepresentationModel;

import java.io.File;

import org.junit.Test;

import weka.core.Instance;
import weka.core.Instances;
import weka.core.converters.ConverterUtils;

public class ClassificationVectorFeaturesTest {

    private static final RepresentationModel TYPE = RepresentationModel.RAW_TOKEN_UNIGRAMS;
    /**
     * Term frequencies 1, 2 and 3 of t2, t3 and t4, whose document frequencies are 2, 3 and 4.
     */
    private static final String PROBE = "t2 t3 t3 t4 t4 t4";

    /**
     * Ten documents; term tK (K = 1 to 10) is in the first K of them.
     */
    static String[] documentFrequencies() {
        String[] documents = new String[10];
        for (int i = 0; i < 10; i++) {
            StringBuilder sb = new StringBuilder();
            // Document i holds t(i+1) to t10. Document 0 holds all ten terms and document 9 only
            // t10, so tK falls in documents 0 to K−1.
            for (int k = i + 1; k <= 10; k++) {
                sb.append("t").append(k).append(" ");
            }
            documents[i] = sb.toString();
        }
        return documents;
    }

    private static ClassificationVectorFeatures features(double minimumCoverage) throws Exception {
        // The tests expect that, over ten documents, 0.5 gives an exclusive upper bound of 5 and
        // the lower bound is the larger of 2 and minimumCoverage × 10.
        ClassificationVectorFeatures features = new ClassificationVectorFeatures(0.5, minimumCoverage, 2, TYPE);
        Corpus.capture(() -> {
            features.updateFeatures(Corpus.models(TYPE, documentFrequencies()));
            features.filterFeatures();
            features.buildWekaAttributes();
        });
        return features;
    }

    @Test
    public void filterKeepsTermsFromTheMinimumUpToBelowTheMaximum() throws Exception {
        // minimum max(2, 0) = 2 and maximum 5: t2, t3, t4 and the class
        assertEquals(4, features(0.0).getAttributes().size());
        // minimum 0.3 * 10 = 3: t3, t4 and the class
        assertEquals(3, features(0.3).getAttributes().size());
    }

    @Test
    public void weightedValuesAreTermFrequencyTimesLog10OfDocumentsOverDocumentFrequency() throws Exception {
        ClassificationVectorFeatures features = features(0.0);
        VectorModel probe = Corpus.models(TYPE, PROBE)[0];
        Instances instances = new Instances("test", features.getAttributes(), 2);
        // Both rows use the same probe and class index 1, one with raw frequencies and one with
        // weights.
        instances.add(features.getFrequencyInstance(1.0, 1, probe));
        instances.add(features.getWeightedInstance(1.0, 1, probe));
        assertTermFrequencyTimesIdf(instances.get(0), instances.get(1));
        // The class value follows the three features, at index 3.
        assertEquals(1.0, instances.get(1).value(3), 0);
    }

    /**
     * Each of the three features' weighted value is its frequency tf times log10(10 / df), with
     * df = tf + 1.
     */
    private static void assertTermFrequencyTimesIdf(Instance frequencies, Instance weights) {
        // The frequencies must add up to 1 + 2 + 3 = 6, which confirms that the three features are
        // exactly t2, t3 and t4.
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            double tf = frequencies.value(i);
            sum += tf;
            // tf is a double, so the division is not truncated. For t4, 3 × log10(10 / 4) ≈ 1.194.
            assertEquals(tf * Math.log10(10 / (tf + 1)), weights.value(i), 1e-9);
        }
        assertEquals(6.0, sum, 0);
    }

    @Test
    public void wekaFileOfFrequencyAndWeightedFeaturesLoadsInWeka() throws Exception {
        File file = File.createTempFile("features", ".arff");
        // Uses the same 0.5 and 2 as the features above, so the checks below expect the same three
        // terms.
        PrintWekaClassificationFile printer = new PrintWekaClassificationFile(0.5, 2, TYPE, file.getPath(), "probe");
        Corpus.capture(() -> {
            printer.updateFeatures(Corpus.models(TYPE, documentFrequencies()));
            // Adding no models must leave the count at ten documents, since the weights checked
            // below still use log10(10 / df).
            printer.updateFeatures(new VectorModel[0]);
            printer.printHeader();
            // The header goes out before any row and closeFile comes last. The frequency row is
            // labelled class 0 and the weighted row class 1.
            printer.printFrequencyFeatures(0, Corpus.models(TYPE, PROBE));
            printer.printWeightedFeatures(1, Corpus.models(TYPE, PROBE));
            printer.closeFile();
        });
        Instances instances = ConverterUtils.DataSource.read(file.getPath());
        // df 2, 3 and 4 pass 1 < df < 5
        assertEquals(4, instances.numAttributes());
        assertEquals("class0", instances.attribute(3).value(0));
        assertEquals("class1", instances.attribute(3).value(1));
        assertEquals(2, instances.size());
        assertEquals(0.0, instances.get(0).value(3), 0);
        assertEquals(1.0, instances.get(1).value(3), 0);
        assertTermFrequencyTimesIdf(instances.get(0), instances.get(1));
    }
}
