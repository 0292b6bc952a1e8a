/*
 * Generates seeded corpora whose classes draw most words from their own vocabulary, and builds one
 * vector model per document through ModelFactory. It also captures and parses what code prints to
 * System.out, so tests can check printed reports.
 */
package Utilities;

import Models.VectorModel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test data: small corpora whose classes each have their own vocabulary, and the captured output.
 */
public class Corpus {

    private static final String[][] VOCABULARIES = {
        {"goal", "match", "team", "player", "score", "coach", "league", "referee"},
        {"recipe", "oven", "flour", "sugar", "bake", "butter", "salt", "sauce"},
        {"rocket", "orbit", "planet", "moon", "star", "launch", "galaxy", "comet"}};
    private static final String[] COMMON = {"the", "and", "of", "today", "we", "very"};

    /**
     * perClass documents of ten words for each class, seven in ten from the class's vocabulary.
     */
    public static String[][] documents(int classes, int perClass) {
        // The seed comes from the arguments, e.g. documents(2, 8) uses 208, so equal calls give
        // equal texts; classes may be at most three, the number of vocabularies.
        Random random = new Random(classes * 100 + perClass);
        String[][] documents = new String[classes][perClass];
        for (int c = 0; c < classes; c++) {
            for (int d = 0; d < perClass; d++) {
                StringBuilder sb = new StringBuilder();
                for (int w = 0; w < 10; w++) {
                    String[] words = random.nextDouble() < 0.7 ? VOCABULARIES[c] : COMMON;
                    // Words are joined by spaces and the tenth ends with a period, so no generated
                    // document is empty.
                    sb.append(words[random.nextInt(words.length)]).append(w == 9 ? "." : " ");
                }
                documents[c][d] = sb.toString();
            }
        }
        return documents;
    }

    public static VectorModel[] models(ModelTypes.RepresentationModel type, String... documents) {
        VectorModel[] models = new VectorModel[documents.length];
        for (int i = 0; i < documents.length; i++) {
            // The cast needs a vector type; each model is fed exactly one document and is named
            // doc0, doc1 and so on.
            models[i] = (VectorModel) ModelFactory.getModel(type, "doc" + i);
            models[i].updateModel(documents[i]);
        }
        return models;
    }

    public interface Action {
        void run() throws Exception;
    }

    /**
     * What the action prints to System.out.
     */
    public static String capture(Action action) throws Exception {
        PrintStream original = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Auto-flush sends every print straight to the buffer, and the finally restores the
        // previous stream even when the action throws.
        System.setOut(new PrintStream(buffer, true));
        try {
            action.run();
        } finally {
            System.setOut(original);
        }
        return buffer.toString();
    }

    /**
     * The numbers printed as "label\t:\tnumber", in order.
     */
    public static List<Double> values(String output, String label) {
        List<Double> values = new ArrayList<>();
        // (?m) lets ^ match at every line start, and quote makes the label literal. For example,
        // "Empty documents for class 1", a tab, a colon, a tab, then "1 (out of 8)" yields 1.0,
        // ignoring the text after the number.
        Matcher matcher = Pattern.compile("(?m)^" + Pattern.quote(label) + "\t:\t([-0-9.E]+)").matcher(output);
        while (matcher.find()) {
            values.add(Double.parseDouble(matcher.group(1)));
        }
        return values;
    }
}
