/*
 * Maps each of the fifteen representation types to a new, empty model and takes n from the name:
 * unigrams give 1, bigrams 2, trigrams 3 and fourgrams 4. The plain character, token and raw token
 * types pick the n-gram classes, and the *_GRAPHS types pick the graph classes. The type and
 * instanceName pass through to the constructor unchanged.
 */
package Utilities;

import Models.AbstractModel;
import Models.CharacterNGramGraphs;
import Models.CharacterNGrams;
import Models.RawTokenNGrams;
import Models.TokenNGramGraphs;
import Models.TokenNGrams;

/**
 * Creates an empty document model of the given representation type.
 */
public class ModelFactory {

    /**
     * Each call builds a new model, so two calls with the same type share no documents. The caller
     * fills the model through updateModel.
     */
    public static AbstractModel getModel(ModelTypes.RepresentationModel type, String instanceName) {
        switch (type) {
            case CHARACTER_BIGRAMS:
                return new CharacterNGrams(2, type, instanceName);
            case CHARACTER_TRIGRAMS:
                return new CharacterNGrams(3, type, instanceName);
            case CHARACTER_FOURGRAMS:
                return new CharacterNGrams(4, type, instanceName);
            case TOKEN_UNIGRAMS:
                return new TokenNGrams(1, type, instanceName);
            case TOKEN_BIGRAMS:
                return new TokenNGrams(2, type, instanceName);
            case TOKEN_TRIGRAMS:
                return new TokenNGrams(3, type, instanceName);
            case RAW_TOKEN_UNIGRAMS:
                return new RawTokenNGrams(1, type, instanceName);
            case RAW_TOKEN_BIGRAMS:
                return new RawTokenNGrams(2, type, instanceName);
            case RAW_TOKEN_TRIGRAMS:
                return new RawTokenNGrams(3, type, instanceName);
            case CHARACTER_BIGRAM_GRAPHS:
                return new CharacterNGramGraphs(2, type, instanceName);
            case CHARACTER_TRIGRAM_GRAPHS:
                return new CharacterNGramGraphs(3, type, instanceName);
            case CHARACTER_FOURGRAM_GRAPHS:
                return new CharacterNGramGraphs(4, type, instanceName);
            // Token graph sizes start at 1, while character graph sizes start at 2.
            // TokenNGramGraphs puts n into all three size parameters of its word graph, so
            // TOKEN_UNIGRAM_GRAPHS gives (1, 1, 1).
            case TOKEN_UNIGRAM_GRAPHS:
                return new TokenNGramGraphs(1, type, instanceName);
            case TOKEN_BIGRAM_GRAPHS:
                return new TokenNGramGraphs(2, type, instanceName);
            case TOKEN_TRIGRAM_GRAPHS:
                return new TokenNGramGraphs(3, type, instanceName);
            default:
                // Reached only by a constant that has no case here. A null type throws
                // NullPointerException at the switch instead.
                throw new IllegalArgumentException("Unknown representation model\t:\t" + type);
        }
    }
}
