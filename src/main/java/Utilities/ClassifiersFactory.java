/*
 * Maps each ClassifierName to a newly built Weka classifier with its default options, so every
 * call hands back a separate, untrained instance. LIB_LINEAR yields the project's LibLinear
 * subclass instead of Weka's LibLINEAR itself.
 */
package Utilities;

import Classifier.LibLinear;

import weka.classifiers.Classifier;
import weka.classifiers.bayes.NaiveBayes;
import weka.classifiers.bayes.NaiveBayesMultinomial;
import weka.classifiers.functions.SMO;
import weka.classifiers.trees.J48;

/**
 * Creates a new, untrained Weka classifier for each call.
 */
public class ClassifiersFactory {

    public static Classifier getClassifier(ClassifiersType.ClassifierName name) {
        switch (name) {
            case NAIVE_BAYES:
                return new NaiveBayes();
            case NAIVE_BAYES_MULTINOMIAL:
                return new NaiveBayesMultinomial();
            case J48:
                return new J48();
            case LIB_LINEAR:
                return new LibLinear();
            case SMO:
                return new SMO();
            default:
                // Reached only by an enum constant that has no case here. A null name throws
                // NullPointerException at the switch and never gets this far.
                throw new IllegalArgumentException("Unknown classifier\t:\t" + name);
        }
    }
}
