/*
 * Checks what each representation type extracts by looking at the key set of a model's item
 * frequencies. It also checks that the graph types yield GraphModels with edges, while a raw token
 * type yields a VectorModel.
 */
package Utilities;

import static Utilities.ModelTypes.RepresentationModel.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Models.AbstractModel;
import Models.GraphModel;
import Models.VectorModel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ModelFactoryTest {

    private static Set<String> ngrams(ModelTypes.RepresentationModel type, String text) {
        return Corpus.models(type, text)[0].getItemsFrequency().keySet();
    }

    private static Set<String> set(String... items) {
        return new HashSet<>(Arrays.asList(items));
    }

    @Test
    public void characterModelsSlideAWindowOfNCharacters() {
        // A window of n characters gives length - n + 1 grams: "abcd" has three bigrams, two
        // trigrams and one fourgram, and "abc" is too short for any fourgram.
        assertEquals(set("ab", "bc", "cd"), ngrams(CHARACTER_BIGRAMS, "abcd"));
        assertEquals(set("abc", "bcd"), ngrams(CHARACTER_TRIGRAMS, "abcd"));
        assertEquals(set("abcd"), ngrams(CHARACTER_FOURGRAMS, "abcd"));
        assertTrue(ngrams(CHARACTER_FOURGRAMS, "abc").isEmpty());
    }

    @Test
    public void rawTokenModelsLowercaseAndSplitOnNonWordCharacters() {
        // Commas, spaces, periods and the underscore all separate tokens, and every token is
        // lowercased.
        assertEquals(set("hi", "there", "you"), ngrams(RAW_TOKEN_UNIGRAMS, "Hi, there_you"));
        assertEquals(set("a b", "b c"), ngrams(RAW_TOKEN_BIGRAMS, "a b c"));
        assertEquals(set("a b c"), ngrams(RAW_TOKEN_TRIGRAMS, "A, b. c"));
    }

    @Test
    public void tokenModelsJoinTheWordsOfTheSplitter() {
        // Token types drop punctuation but keep case, and the bigram and trigram keys join their
        // words with single spaces.
        assertEquals(set("Hello", "big", "world"), ngrams(TOKEN_UNIGRAMS, "Hello, big world!"));
        assertEquals(set("Hello big", "big world"), ngrams(TOKEN_BIGRAMS, "Hello, big world!"));
        assertEquals(set("Hello big world"), ngrams(TOKEN_TRIGRAMS, "Hello, big world!"));
    }

    @Test
    public void graphTypesGiveGraphModels() {
        for (ModelTypes.RepresentationModel type : new ModelTypes.RepresentationModel[]{CHARACTER_BIGRAM_GRAPHS,
                CHARACTER_TRIGRAM_GRAPHS, CHARACTER_FOURGRAM_GRAPHS, TOKEN_UNIGRAM_GRAPHS, TOKEN_BIGRAM_GRAPHS,
                TOKEN_TRIGRAM_GRAPHS}) {
            AbstractModel model = ModelFactory.getModel(type, "graph");
            // Seven words give every graph type enough units to form at least one edge, token
            // trigrams included.
            model.updateModel("one two three four five six seven");
            assertFalse(type.toString(), ((GraphModel) model).getGraphModel().getEdges().isEmpty());
        }
        assertTrue(ModelFactory.getModel(RAW_TOKEN_UNIGRAMS, "vector") instanceof VectorModel);
    }
}
