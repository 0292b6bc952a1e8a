/*
 * Searches for the best mix of maximum coverage, representation model and Weka classifier by
 * accuracy, using either leave-one-out or ten-fold cross-validation over one fixed set of
 * instances. Each run method resets the shared best-result fields and builds a VectorModels for
 * the coverage bounds. It then prepares data for each of six representation models and tests four
 * freshly created classifiers on it. The best fields are replaced only on strictly higher
 * accuracy, so ties keep the earliest result, and printOutcomes reports them at the end. The
 * getters read these fields, so they hold results only after a run method has finished.
 */
package Evaluation;

import Classification.VectorModels;

import Classifier.LibLinear;

import Utilities.ModelTypes;

import weka.classifiers.Classifier;
import weka.classifiers.bayes.NaiveBayes;
import weka.classifiers.bayes.NaiveBayesMultinomial;
import weka.classifiers.functions.SMO;

public class TestVectorModels {

    /**
     * These fields hold the result of the latest run; before any run they are 0.0 or null, since
     * the constructor leaves them unset.
     */
    private double bestAccuracy;
    private double bestMaximumCoverage;
    private double bestMinimumCoverage;
    private Classifier bestClassifier;
    private Classifier[] classifiers;
    private ModelTypes.RepresentationModel bestModel;
    private ModelTypes.RepresentationModel[] modelTypes;
    private String[][] instances;


    public TestVectorModels(String[][] instances) {
        this.instances = instances;

        initializeModelTypes();
    }

    /**
     * Sweeps maximum coverage over ten values while minimum coverage stays fixed. A new
     * VectorModels is built for each maximum coverage and reused for all six models, with
     * prepareData called again for each model.
     */
    public void applyLeaveOneOutCrossValidation(boolean frequencyVectors, double minCoverage) {
        bestAccuracy = Double.MIN_VALUE;
        bestMaximumCoverage = Double.MIN_VALUE;
        bestMinimumCoverage = minCoverage;
        bestClassifier = null;
        bestModel = null;

        // Repeated addition of 0.1 leaves the tenth value just under 1.0, so the loop covers
        // roughly 0.1 through 1.0 and stops after ten steps.
        for (double maxCoverage = 0.1; maxCoverage <= 1.0; maxCoverage += 0.1) {
            System.out.println("\n\nCurrent maximum coverage\t:\t" + maxCoverage);
            VectorModels vmcl = new VectorModels(maxCoverage, minCoverage, instances);
            for (ModelTypes.RepresentationModel model : modelTypes) {
                System.out.println("\n\nCurrent representation model\t:\t" + model);
                vmcl.prepareData(frequencyVectors, model);
                // Fresh classifier objects are made for every model, so bestClassifier keeps
                // pointing at the object that earned the best accuracy, and that object is not
                // trained again here.
                initializeClassifiers();
                for (Classifier classifier : classifiers) {
                    System.out.println("\n\nCurrent classifier\t:\t" + classifier);
                    try {
                        double accuracy = vmcl.applyLeaveOneOutCrossValidation(classifier);
                        if (bestAccuracy < accuracy) {
                            bestAccuracy = accuracy;
                            bestMaximumCoverage = maxCoverage;
                            bestClassifier = classifier;
                            bestModel = model;
                        }
                    } catch (Exception exp) {
                        // A failing classifier is printed and skipped; it never becomes best, and
                        // the remaining classifiers still run.
                        exp.printStackTrace();
                    }
                }
            }
        }

        printOutcomes();
    }

    /**
     * Fixed-bounds variant: a single VectorModels is built from maxCover and minCover, so
     * bestMaximumCoverage is simply maxCover and only the classifier and model are searched.
     */
    public void applyLeaveOneOutCrossValidation(boolean frequencyVectors, double maxCover, double minCover) {
        bestAccuracy = Double.MIN_VALUE;
        bestMaximumCoverage = maxCover;
        bestMinimumCoverage = minCover;
        bestClassifier = null;
        bestModel = null;

        VectorModels vmcl = new VectorModels(maxCover, minCover, instances);
        for (ModelTypes.RepresentationModel model : modelTypes) {
            System.out.println("\n\nCurrent representation model\t:\t" + model);
            initializeClassifiers();
            vmcl.prepareData(frequencyVectors, model);
            for (Classifier classifier : classifiers) {
                System.out.println("\n\nCurrent classifier\t:\t" + classifier);
                try {
                    double accuracy = vmcl.applyLeaveOneOutCrossValidation(classifier);
                    if (bestAccuracy < accuracy) {
                        bestAccuracy = accuracy;
                        bestClassifier = classifier;
                        bestModel = model;
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        }

        printOutcomes();
    }

    /**
     * Same sweep as the leave-one-out version, but each classifier is scored with ten-fold
     * cross-validation instead.
     */
    public void applyTenFoldCrossValidation(boolean frequencyVectors, double minCoverage) {
        bestAccuracy = Double.MIN_VALUE;
        bestClassifier = null;
        bestMaximumCoverage = Double.MIN_VALUE;
        bestMinimumCoverage = minCoverage;
        bestModel = null;

        for (double maxCoverage = 0.1; maxCoverage <= 1.0; maxCoverage += 0.1) {
            System.out.println("\n\nCurrent maximum coverage\t:\t" + maxCoverage);
            VectorModels vmcl = new VectorModels(maxCoverage, minCoverage, instances);
            for (ModelTypes.RepresentationModel model : modelTypes) {
                System.out.println("\n\nCurrent representation model\t:\t" + model);
                initializeClassifiers();
                vmcl.prepareData(frequencyVectors, model);
                for (Classifier classifier : classifiers) {
                    System.out.println("\n\nCurrent classifier\t:\t" + classifier);
                    try {
                        double accuracy = vmcl.applyTenFoldCrossValidation(classifier);
                        if (bestAccuracy < accuracy) {
                            bestAccuracy = accuracy;
                            bestMaximumCoverage = maxCoverage;
                            bestClassifier = classifier;
                            bestModel = model;
                        }
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
            }
        }

        printOutcomes();
    }

    /**
     * Ten-fold counterpart of the fixed-bounds search; the coverage bounds are recorded as given
     * and never change during the run.
     */
    public void applyTenFoldCrossValidation(boolean frequencyVectors, double maxCover, double minCover) {
        bestAccuracy = Double.MIN_VALUE;
        bestMaximumCoverage = maxCover;
        bestMinimumCoverage = minCover;
        bestClassifier = null;
        bestModel = null;

        VectorModels vmcl = new VectorModels(maxCover, minCover, instances);
        for (ModelTypes.RepresentationModel model : modelTypes) {
            System.out.println("\n\nCurrent representation model\t:\t" + model);
            initializeClassifiers();
            vmcl.prepareData(frequencyVectors, model);
            for (Classifier classifier : classifiers) {
                System.out.println("\n\nCurrent classifier\t:\t" + classifier);
                try {
                    double accuracy = vmcl.applyTenFoldCrossValidation(classifier);
                    if (bestAccuracy < accuracy) {
                        bestAccuracy = accuracy;
                        bestClassifier = classifier;
                        bestModel = model;
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        }

        printOutcomes();
    }

    public double getBestAccuracy() {
        return bestAccuracy;
    }

    public Classifier getBestClassifier() {
        return bestClassifier;
    }

    public double getBestMaximumCoverage() {
        return bestMaximumCoverage;
    }

    public double getBestMinimumCoverage() {
        return bestMinimumCoverage;
    }

    public ModelTypes.RepresentationModel getBestModel() {
        return bestModel;
    }

    /**
     * This order sets the tie-break: with equal accuracy, the classifier tried first stays best.
     * LibLinear comes from the Classifier package, and the other three are Weka's.
     */
    private void initializeClassifiers() {
        this.classifiers = new Classifier[4];
        this.classifiers[0] = new NaiveBayes();
        this.classifiers[1] = new NaiveBayesMultinomial();
        this.classifiers[2] = new LibLinear();
        this.classifiers[3] = new SMO();
    }

    /**
     * The six vector representation models, tried in this order within every coverage value.
     */
    private void initializeModelTypes() {
        this.modelTypes = new ModelTypes.RepresentationModel[]{ModelTypes.RepresentationModel.CHARACTER_BIGRAMS,
                ModelTypes.RepresentationModel.CHARACTER_TRIGRAMS, ModelTypes.RepresentationModel.CHARACTER_FOURGRAMS,
                ModelTypes.RepresentationModel.TOKEN_UNIGRAMS, ModelTypes.RepresentationModel.TOKEN_BIGRAMS, ModelTypes.RepresentationModel.TOKEN_TRIGRAMS};
    }

    /**
     * Prints whatever the best fields hold; if every evaluation threw, accuracy remains
     * Double.MIN_VALUE and the classifier and model print as null.
     */
    private void printOutcomes() {
        System.out.println("\n\n\n\n\nBest accuracy\t:\t" + bestAccuracy);
        System.out.println("Best maximum coverage\t:\t" + bestMaximumCoverage);
        System.out.println("Best minimum coverage\t:\t" + bestMinimumCoverage);
        System.out.println("Best classifier\t:\t" + bestClassifier);
        System.out.println("Best representation model\t:\t" + bestModel);
    }
}
