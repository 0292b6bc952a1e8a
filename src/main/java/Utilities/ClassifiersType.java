package Utilities;

/**
 * The classifiers that ClassifiersFactory builds.
 */
public class ClassifiersType {

    public enum ClassifierName {
        NAIVE_BAYES, NAIVE_BAYES_MULTINOMIAL, J48, LIB_LINEAR, SMO
    }
}
