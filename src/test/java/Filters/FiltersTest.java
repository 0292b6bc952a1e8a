/*
 * Tests the two Weka-based filters on a generated ARFF file. Each constructor is given an input
 * and an output path, and the output is read back with Weka's DataSource to check the remaining
 * attributes and the 40 rows.
 */
package Filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Utilities.Corpus;

import java.io.File;
import java.io.PrintWriter;
import java.util.Random;

import org.junit.Test;

import weka.core.Instances;
import weka.core.converters.ConverterUtils;

public class FiltersTest {

    /**
     * An ARFF file whose first attribute predicts the class, then two noise attributes and the
     * class.
     */
    private static String arff() throws Exception {
        File file = File.createTempFile("urls", ".arff");
        // A fixed seed makes the noise, and so the filters' results, repeat on every run.
        Random random = new Random(5);
        try (PrintWriter out = new PrintWriter(file)) {
            out.println("@relation urls\n@attribute visits numeric\n@attribute noise1 numeric\n"
                    + "@attribute noise2 numeric\n@attribute revisit {yes,no}\n@data");
            for (int i = 0; i < 40; i++) {
                // Even rows draw visits near 10 with class yes, and odd rows near 2 with class no,
                // with unit Gaussian spread. This way visits separates the classes, while both
                // noise columns are uniform in [0, 1).
                out.println((i % 2 == 0 ? 10 : 2) + random.nextGaussian() + "," + random.nextDouble() + ","
                        + random.nextDouble() + "," + (i % 2 == 0 ? "yes" : "no"));
            }
        }
        return file.getPath();
    }

    @Test
    public void featureSelectionKeepsThePredictiveAttributeAndTheClass() throws Exception {
        // The output path is the input path with fs inserted before .arff, and replacing it back
        // yields the input path.
        String output = arff().replace(".arff", "fs.arff");
        Corpus.capture(() -> new FeatureSelection(output.replace("fs.arff", ".arff"), output));
        Instances selected = ConverterUtils.DataSource.read(output);
        assertEquals(2, selected.numAttributes());
        assertEquals("visits", selected.attribute(0).name());
        assertEquals("revisit", selected.attribute(1).name());
        assertEquals(40, selected.size());
    }

    @Test
    public void pcaReplacesTheAttributesWithComponentsAndKeepsTheClass() throws Exception {
        String output = arff().replace(".arff", "pca.arff");
        Corpus.capture(() -> new PCAFiltering(output.replace("pca.arff", ".arff"), output));
        Instances components = ConverterUtils.DataSource.read(output);
        assertEquals(40, components.size());
        assertTrue(components.attribute(0).name().contains("visits"));
        // The first component's name mentions both visits and a noise attribute, so that component
        // mixes several original attributes.
        assertTrue(components.attribute(0).name().contains("noise"));
        assertEquals("revisit", components.attribute(components.numAttributes() - 1).name());
    }
}
