package Features;

import static org.junit.Assert.assertEquals;

import Models.VectorModel;

import Utilities.Corpus;
import Utilities.ModelTypes.RepresentationModel;

import java.util.Arrays;
import java.util.stream.Stream;

import org.junit.Test;

import weka.core.Instances;

public class ClusterVectorFeaturesTest {

    private static final RepresentationModel TYPE = RepresentationModel.RAW_TOKEN_UNIGRAMS;

    /**
     * Every document is there twice, so each of its terms is in two models and kept: an instance's
     * values add up to its document's term count, and a weighted value is its frequency times the
     * number of models over the model's own document frequency of 1.
     */
    @Test
    public void instancesHoldEachTermsValueAtItsFeaturesIndex() throws Exception {
        String[] documents = Stream.of(Corpus.documents(3, 5)).flatMap(Arrays::stream).toArray(String[]::new);
        VectorModel[] models = Corpus.models(TYPE, Stream.concat(Arrays.stream(documents), Arrays.stream(documents))
                .toArray(String[]::new));
        Instances[] instances = new Instances[2];
        Corpus.capture(() -> {
            ClusterVectorFeatures features = new ClusterVectorFeatures(models);
            instances[0] = features.getFrequencyFeatures(models);
            instances[1] = features.getWeightedFeatures(models);
        });
        for (int m = 0; m < models.length; m++) {
            double sum = 0;
            for (int i = 0; i < instances[0].numAttributes(); i++) {
                sum += instances[0].get(m).value(i);
                assertEquals(30 * instances[0].get(m).value(i), instances[1].get(m).value(i), 1e-9);
            }
            assertEquals(models[m].getNoOfTotalTerms(), sum, 0);
        }
    }

    /**
     * 250 one-document models per dataset give the threshold 1: a term must be in two of them.
     */
    @Test
    public void commonFeaturesCountTheModelsOfEachDataset() throws Exception {
        String[] d1 = new String[250], d2 = new String[250];
        for (int i = 0; i < 250; i++) {
            d1[i] = "common first" + (i % 2 == 0 ? " unique" + i : "");
            d2[i] = "common second" + (i == 0 ? " first" : "");
        }
        VectorModel[] d1Models = Corpus.models(TYPE, d1), d2Models = Corpus.models(TYPE, d2);
        Instances[] instances = new Instances[1];
        Corpus.capture(() -> instances[0] = new ClusterVectorFeatures(d1Models, d2Models).getFrequencyFeatures(d1Models));
        assertEquals(1, instances[0].numAttributes());
        assertEquals(1.0, instances[0].get(0).value(0), 0);
    }
}
