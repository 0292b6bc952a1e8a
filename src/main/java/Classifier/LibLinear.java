package Classifier;

import weka.classifiers.functions.LibLINEAR;

/**
 * Weka's wrapper of the LIBLINEAR linear classifiers, with its default settings.
 */
public class LibLinear extends LibLINEAR {
}
