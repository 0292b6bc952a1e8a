package Utilities;

/**
 * The text representation models. Their names appear in output file names.
 */
public class ModelTypes {

    public enum RepresentationModel {
        CHARACTER_BIGRAMS, CHARACTER_TRIGRAMS, CHARACTER_FOURGRAMS,
        TOKEN_UNIGRAMS, TOKEN_BIGRAMS, TOKEN_TRIGRAMS,
        RAW_TOKEN_UNIGRAMS, RAW_TOKEN_BIGRAMS, RAW_TOKEN_TRIGRAMS,
        CHARACTER_BIGRAM_GRAPHS, CHARACTER_TRIGRAM_GRAPHS, CHARACTER_FOURGRAM_GRAPHS,
        TOKEN_UNIGRAM_GRAPHS, TOKEN_BIGRAM_GRAPHS, TOKEN_TRIGRAM_GRAPHS
    }
}
