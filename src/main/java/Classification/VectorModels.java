/*
 * Turns per-class document texts into a Weka dataset and evaluates classifiers on it by
 * cross-validation. The constructor stores the document array, where each row holds the texts of
 * one class, and prints the class distribution. prepareData must run before any evaluation or
 * getInstance call. It builds one VectorModel per document, feeds them to a
 * ClassificationVectorFeatures object that filters features by the coverage bounds and creates
 * Weka attributes, then fills the instances field with one vector per document. main runs this
 * pipeline for several representation types and two classifiers.
 */
package Classification;

import Classifier.LibLinear;

import Features.ClassificationVectorFeatures;

import Models.VectorModel;

import Utilities.ModelFactory;
import Utilities.ModelTypes;
import Utilities.SerializationUtilities;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Random;

import weka.classifiers.Classifier;
import weka.classifiers.Evaluation;
import weka.classifiers.bayes.NaiveBayesMultinomial;
import weka.core.Instances;
import weka.core.SparseInstance;

/**
 *
 * The Representation of the Document Classification Framework under the Vector Space Model.
 *
 */
public class VectorModels
    {

    /**
     * Prints class shares, which are already percentages, with two decimals, e.g. 33.333 becomes
     * 33.33.
     */
    private static final NumberFormat doubleFormat = new DecimalFormat("#0.00");

    /**
     * Coverage bounds are passed unchanged to ClassificationVectorFeatures when features are
     * built; nothing here checks their range or order.
     */
    private double maximumCoverage, minimumCoverage;
    private final int noOfClasses;
    private final int noOfInstances;

    /**
     * cvf, instances and vectorModels stay null until prepareData runs, and each later build step
     * reads what the previous one stored here.
     */
    private ClassificationVectorFeatures cvf;
    private Instances instances;
    /**
     * Rows are classes and columns are documents; row i becomes class index i in the instances and
     * is printed as class i+1.
     */
    private final String[][] originalDocuments;
    private VectorModel[][] vectorModels;

    public VectorModels(double maxCov, double minCov, String[][] instances)
	{

	maximumCoverage = maxCov;
	minimumCoverage = minCov;
	originalDocuments = instances;

	noOfClasses = originalDocuments.length;
	// Summed as a double so the share below is a floating-point division, e.g. 30 of 120 documents
	// prints 25.00%; if every class is empty the share is 0/0.0, which is NaN.
	double documentsNo = 0.0;
	for (int i = 0; i < noOfClasses; i++)
	    {
	    documentsNo += instances[i].length;
	    }
	noOfInstances = (int) documentsNo;

	System.out.println("\n\nNo of classes\t:\t" + noOfClasses);
	System.out.println("No of instances\t:\t" + noOfInstances);

	System.out.println("Class distribution");
	System.out.println("------------------------------------");

	for (int i = 0; i < noOfClasses; i++)
	    {
	    double portion = instances[i].length / documentsNo * 100;
	    System.out.println("Class " + (i + 1) + "\t:\t" + instances[i].length + " (" + doubleFormat.format(portion) + "%)");
	    }

	}

    /**
     * Uses coverage bounds 1.0 and 0.0.
     */
    public VectorModels(String[][] instances)
	{

	maximumCoverage = 1.0;
	minimumCoverage = 0.0;
	originalDocuments = instances;

	noOfClasses = originalDocuments.length;
	double documentsNo = 0.0;
	for (int i = 0; i < noOfClasses; i++)
	    {
	    documentsNo += instances[i].length;
	    }
	noOfInstances = (int) documentsNo;

	System.out.println("\n\nNo of classes\t:\t" + noOfClasses);
	System.out.println("No of instances\t:\t" + noOfInstances);

	System.out.println("Class distribution");
	System.out.println("------------------------------------");

	for (int i = 0; i < noOfClasses; i++)
	    {
	    double portion = instances[i].length / documentsNo * 100;
	    System.out.println("Class " + (i + 1) + "\t:\t" + instances[i].length + " (" + doubleFormat.format(portion) + "%)");
	    }
	}

    /**
     * Leave-one-out is done by asking Weka for as many folds as there are instances, so with n
     * documents the classifier is trained n times, each time testing the one document left out.
     * instances must already be built by prepareData.
     */
    public double applyLeaveOneOutCrossValidation(Classifier classifier) throws Exception
	{

	Evaluation eval = new Evaluation(instances);
	eval.crossValidateModel(classifier, instances, instances.size(), new Random(1L));
	System.out.println(eval.toSummaryString("\nResults\n======\n", false));
	System.out.println(eval.toMatrixString());
	System.out.println("Average accuracy\t:\t" + eval.pctCorrect());
	// pctCorrect is a percentage from 0 to 100, not a fraction.
	return eval.pctCorrect();
	}

    public double applyTenFoldCrossValidation(Classifier classifier) throws Exception
	{

	Evaluation eval = new Evaluation(instances);
	// The fixed seed makes the fold split the same on every run, so both classifiers in main are
	// scored on identical folds.
	eval.crossValidateModel(classifier, instances, 10, new Random(1L));
	System.out.println(eval.toSummaryString("\nResults\n======\n", false));
	System.out.println(eval.toMatrixString());
	System.out.println("Average accuracy\t:\t" + eval.pctCorrect());
	return eval.pctCorrect();
	}

    /**
     * Must follow buildFeatures, which creates cvf and filters its features.
     */
    private void buildAttributes()
	{

	cvf.buildWekaAttributes();
	}

    /**
     * Fills vectorModels with the same shape as originalDocuments; models are named by 1-based
     * positions, so the third document of the first class gets model3Class1, and each then absorbs
     * its document's text.
     */
    public void buildModels(ModelTypes.RepresentationModel model)
	{

	System.out.println("\n\nBuilding models...");

	vectorModels = new VectorModel[noOfClasses][];
	for (int i = 0; i < noOfClasses; i++)
	    {
	    int classSize = originalDocuments[i].length;
	    vectorModels[i] = new VectorModel[classSize];
	    for (int j = 0; j < classSize; j++)
		{
		vectorModels[i][j] = (VectorModel) ModelFactory.getModel(model, "model" + (j + 1) + "Class" + (i + 1));
		vectorModels[i][j].updateModel(originalDocuments[i][j]);
		}
	    }
	}

    /**
     * Reads vectorModels, so buildModels must run first; filterFeatures runs once, after every
     * class's models have been added.
     */
    public void buildFeatures(ModelTypes.RepresentationModel model)
	{

	System.out.println("\n\nBuilding features...");

	cvf = new ClassificationVectorFeatures(maximumCoverage, minimumCoverage, noOfClasses, model);
	for (int i = 0; i < noOfClasses; i++)
	    {
	    cvf.updateFeatures(vectorModels[i]);
	    }
	cvf.filterFeatures();
	}

    /**
     * frequencyVectors picks frequency or weighted vectors for all documents alike; each class's
     * vectors are labelled with its row index i. The capacity argument noOfInstances is only an
     * initial size.
     */
    private void buildInstances(boolean frequencyVectors)
	{

	System.out.println("\n\nBuilding instances...");

	instances = new Instances("frequencyInstances", cvf.getAttributes(), noOfInstances);
	for (int i = 0; i < noOfClasses; i++)
	    {

	    if (frequencyVectors)
		{
		instances.addAll(cvf.getFrequencyInstances(1.0, i, vectorModels[i]));
		}
	    else
		{
		instances.addAll(cvf.getWeightedInstances(1.0, i, vectorModels[i]));
		}
	    }

	// The class attribute is taken to be the last attribute built by cvf; Weka needs a class index
	// before a classifier can be trained or evaluated on these instances.
	int classIndex = cvf.getAttributes().size() - 1;
	instances.setClassIndex(classIndex);
	}

    public ClassificationVectorFeatures getClassificationVectorFeatures()
	{
	return cvf;
	}

    /**
     * Maps one new document onto the attributes already built from the prepared documents, so cvf
     * must exist; the result is a frequency vector labelled with the given classIndex.
     */
    public SparseInstance getInstance(int classIndex, ModelTypes.RepresentationModel model, String document)
	{

	VectorModel vectorModel = (VectorModel) ModelFactory.getModel(model, "testingInstance");
	vectorModel.updateModel(document);
	return cvf.getFrequencyInstance(1.0, classIndex, vectorModel);
	}

    public Instances getInstances()
	{
	return instances;
	}

    public VectorModel[][] getVectorModels()
	{
	return vectorModels;
	}

    /**
     * The order is required: each step reads the field filled by the step before it.
     */
    public void prepareData(boolean frequencyVectors, ModelTypes.RepresentationModel model)
	{

	buildModels(model);
	buildFeatures(model);
	buildAttributes();
	buildInstances(frequencyVectors);
	}

    public void storeInstances(String outputPath)
	{

	System.out.println("Storing instances to " + outputPath + "...");

	SerializationUtilities.storeInstances(instances, outputPath);

	System.out.println("Instances were successfully stored!");
	}

    public static void main(String[] args) throws Exception
	{

	String inputDir = "/home/user1/Data/randomizedAmazon";
	File inputDirectory = new File(inputDir);
	// Each file holds one serialized String array, the documents of one class; the order listFiles
	// returns decides the class indices.
	File[] files = inputDirectory.listFiles();

	final String[][] documents = new String[files.length][];
	for (int i = 0; i < files.length; i++)
	    {
	    documents[i] = (String[]) SerializationUtilities.loadSerializedObject(files[i].getAbsolutePath());
	    System.out.println("Documents\t:\t" + documents[i].length);
	    }

	ModelTypes.RepresentationModel[] vectorModelTypes =
	    {
		ModelTypes.RepresentationModel.CHARACTER_BIGRAMS,
		ModelTypes.RepresentationModel.CHARACTER_TRIGRAMS,
		ModelTypes.RepresentationModel.CHARACTER_FOURGRAMS,
		ModelTypes.RepresentationModel.RAW_TOKEN_UNIGRAMS,
		ModelTypes.RepresentationModel.RAW_TOKEN_BIGRAMS,
		ModelTypes.RepresentationModel.RAW_TOKEN_TRIGRAMS
	    };

	for (int i = 0; i < vectorModelTypes.length; i++)
	    {

	    System.out.println("\n\nCurrent model\t:\t" + vectorModelTypes[i]);

	    // A fresh object per representation type, with minimum coverage 0.01, built with weighted
	    // vectors (false) and then scored by two classifiers on the same seeded folds.
	    VectorModels vm = new VectorModels(1.0, 0.01, documents);
	    vm.prepareData(false, vectorModelTypes[i]);
	    vm.applyTenFoldCrossValidation(new NaiveBayesMultinomial());
	    vm.applyTenFoldCrossValidation(new LibLinear());
	    }
	}

    }
