/*
 * Runs the SLDA printers on small two-class corpora from Corpus and checks what they write. Each
 * test prints class 0 and then class 1, then counts the data and label lines and looks at the
 * labels on either side of the class boundary. It also checks that each data line's leading count
 * matches its pairs. Console output is captured and either dropped or searched for the printers'
 * reports.
 */
package Features;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Classification.VectorModels;

import Models.VectorModel;

import Utilities.Corpus;
import Utilities.ModelTypes.RepresentationModel;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SldaPrintersTest {

    private static final RepresentationModel TYPE = RepresentationModel.RAW_TOKEN_UNIGRAMS;

    /**
     * Two classes of eight documents, the last of class 1 empty, with features from all of them.
     */
    private static VectorModels models() throws Exception {
        String[][] documents = Corpus.documents(2, 8);
        // Blanking the last class-1 document gives that class one empty document, so each printer
        // should return {0, 1}.
        documents[1][7] = "";
        VectorModels models = new VectorModels(1.0, 0.0, documents);
        Corpus.capture(() -> {
            models.buildModels(TYPE);
            models.buildFeatures(TYPE);
        });
        return models;
    }

    /**
     * Each data line is its feature count, then that many index:count pairs.
     */
    private static void assertDataLines(List<String> lines) {
        for (String line : lines) {
            String[] fields = line.trim().split("\\s+");
            // A field ending in ':' counts as one pair. For example, "2 5: 1 7: 3" has two,
            // matching its leading 2, and the empty document's "         0 " trims to "0" with
            // none.
            int pairs = (int) Arrays.stream(fields).filter(field -> field.endsWith(":")).count();
            assertEquals(line, Integer.parseInt(fields[0]), pairs);
        }
    }

    /**
     * Fits both static printFrequencyFeatures methods, so one helper can run either; the returned
     * int is kept per class as that class's empty-document count.
     */
    private interface Printer {
        int print(int classIndex, ClassificationVectorFeatures cvf, PrintWriter data, PrintWriter labels, VectorModel[] models);
    }

    private static String[][] print(Printer printer, int[] emptyDocuments) throws Exception {
        VectorModels models = models();
        StringWriter data = new StringWriter(), labels = new StringWriter();
        PrintWriter dataFile = new PrintWriter(data), labelFile = new PrintWriter(labels);
        Corpus.capture(() -> {
            for (int c = 0; c < 2; c++) {
                // Both classes write into the same buffers, class 0 first, so class 1's lines
                // follow class 0's; emptyDocuments needs two slots.
                emptyDocuments[c] = printer.print(c, models.getClassificationVectorFeatures(), dataFile, labelFile,
                        models.getVectorModels()[c]);
            }
        });
        // split drops trailing empty strings, so the final newline adds no element and the lengths
        // equal the lines written.
        return new String[][]{data.toString().split("\n"), labels.toString().split("\n")};
    }

    @Test
    public void printSldaWritesALineForEveryDocument() throws Exception {
        int[] emptyDocuments = new int[2];
        String[][] files = print(PrintSLDA::printFrequencyFeatures, emptyDocuments);
        assertArrayEquals(new int[]{0, 1}, emptyDocuments);
        // Sixteen lines for 2 × 8 documents: this printer keeps the empty one, as the last data
        // line with a zero count and label 1.
        assertEquals(16, files[0].length);
        assertEquals(16, files[1].length);
        assertEquals("         0 ", files[0][15]);
        assertEquals("         1", files[1][15]);
        assertDataLines(Arrays.asList(files[0]));
    }

    @Test
    public void tenFoldPrinterSkipsEmptyDocuments() throws Exception {
        int[] emptyDocuments = new int[2];
        String[][] files = print(PrintSLDATenFoldCrossValidation::printFrequencyFeatures, emptyDocuments);
        assertArrayEquals(new int[]{0, 1}, emptyDocuments);
        // Fifteen lines: the empty document is left out, and labels 7 and 8 are the last of class
        // 0's eight lines and the first of class 1's.
        assertEquals(15, files[0].length);
        assertEquals(15, files[1].length);
        assertEquals("         0", files[1][7]);
        assertEquals("         1", files[1][8]);
        assertDataLines(Arrays.asList(files[0]));
    }

    @Test
    public void classificationFilesPairDataAndLabelsAndSkipEmptyDocuments() throws Exception {
        File data = File.createTempFile("data", ""), labels = File.createTempFile("labels", "");
        String[][] documents = Corpus.documents(2, 8);
        // This time class index 0 holds the empty document, and the report names it class 1.
        documents[0][3] = "";
        PrintSldaClassificationFiles printer = new PrintSldaClassificationFiles(1.0, 0.0, TYPE, data.getPath(), labels.getPath());
        String output = Corpus.capture(() -> {
            VectorModel[][] models = {Corpus.models(TYPE, documents[0]), Corpus.models(TYPE, documents[1])};
            // Features come from both classes and are set before any printing; the files are
            // closed before they are read back.
            printer.updateFeatures(models[0]);
            printer.updateFeatures(models[1]);
            printer.setFeatures();
            printer.printFrequencyFeatures(0, models[0]);
            printer.printFrequencyFeatures(1, models[1]);
            printer.closeFiles();
        });
        assertTrue(output.contains("Empty documents for class 1\t:\t1 (out of 8)"));
        List<String> dataLines = Files.readAllLines(data.toPath());
        List<String> labelLines = Files.readAllLines(labels.toPath());
        assertEquals(15, dataLines.size());
        assertEquals(15, labelLines.size());
        assertEquals("         0", labelLines.get(6));
        assertEquals("         1", labelLines.get(7));
        assertDataLines(dataLines);
    }

    /**
     * Ten documents in which term tK is in K of them: with maximum 5 and the floor 2 as minimum,
     * both strict, only t3 and t4 are kept.
     */
    @Test
    public void setFeaturesKeepsTermsStrictlyBetweenTheBounds() throws Exception {
        File file = File.createTempFile("slda", "");
        // Data and labels share one file since nothing is printed to it; the expected maximum 5 is
        // the 0.5 passed here times the ten documents.
        PrintSldaClassificationFiles printer = new PrintSldaClassificationFiles(0.5, 0.0, TYPE, file.getPath(), file.getPath());
        String output = Corpus.capture(() -> {
            printer.updateFeatures(Corpus.models(TYPE, ClassificationVectorFeaturesTest.documentFrequencies()));
            printer.setFeatures();
        });
        assertEquals(Arrays.asList(5.0, 2.0, 2.0), Arrays.asList(Corpus.values(output, "Maximum frequency").get(0),
                Corpus.values(output, "Minimum frequency").get(0), Corpus.values(output, "Distinct features").get(0)));
    }
}
