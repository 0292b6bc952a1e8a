/*
 * Runs repeated train/test evaluations in which each class's documents are split into a contiguous
 * 90% training window and a held-out test fold. For every iteration, getTrainingModel rebuilds
 * vmcl from only the training documents, so features, attributes and training instances come from
 * that split. The held-out documents are then mapped onto those same attributes through
 * vmcl.getInstance. Each classifier is built fresh on the training instances, its accuracy is
 * stored per iteration, and the mean and standard deviation per classifier are printed at the end.
 */
package Classification;

import Utilities.ClassifiersFactory;
import Utilities.ClassifiersType;
import Utilities.ModelTypes;
import Utilities.SerializationUtilities;
import Utilities.StatisticsUtilities;

import java.io.File;
import java.util.ArrayList;

import weka.classifiers.Classifier;
import weka.classifiers.Evaluation;
import weka.core.Attribute;
import weka.core.Instance;
import weka.core.Instances;

/**
 *
 * A 10-fold cross Validation of the Document Classification Framework under the Vector Space Model.
 *
 */
public class VectorModels10FoldCrossValidation
    {

    /**
     * Used both for the test-fold boundaries and, through the 0.9 factor, for the training window
     * size.
     */
    protected static final int NO_OF_FOLDS = 10;
    protected int noOfAttributes;
    protected int noOfClasses;
    /**
     * Set once by countInstances; noOfTestingInstances serves only as an initial capacity and
     * noOfTrainingInstances is only printed.
     */
    protected int noOfInstances;
    protected int noOfTestingInstances;
    protected int noOfTrainingInstances;

    protected final ModelTypes.RepresentationModel modelType;
    protected final String[][] documents;

    /**
     * Replaced on every iteration by getTrainingModel; holds the features and training instances
     * of the current split only.
     */
    protected VectorModels vmcl;

    public VectorModels10FoldCrossValidation(String[][] instances, ModelTypes.RepresentationModel type)
	{

	countInstances(instances);
	documents = instances;
	modelType = type;
	}

    public void applyTenFoldCrossValidation(int iterations, ArrayList<ClassifiersType.ClassifierName> classifiers)
	throws Exception
	{

	System.out.println("\n\nApplying 10-fold cross validation...");

	int noOfClassifiers = classifiers.size();
	// One list per classifier, in the order of the classifiers list, collecting one accuracy per
	// iteration.
	ArrayList<Double>[] accuracies = new ArrayList[noOfClassifiers];
	for (int i = 0; i < noOfClassifiers; i++)
	    {
	    accuracies[i] = new ArrayList<>();
	    }

	for (int iteration = 0; iteration < iterations; iteration++)
	    {

	    System.out.println("\n\nCurrent fold\t:\t" + (iteration + 1));

	    // Must come first: the test vectors below are built from this split's attributes.
	    getTrainingModel(iteration);
	    Instances trainingInstances = vmcl.getInstances();

	    ArrayList<Attribute> wekaAttributes = vmcl.getClassificationVectorFeatures().getAttributes();
	    noOfAttributes = wekaAttributes.size();

	    Instances testingInstances = new Instances("testingInstances", wekaAttributes, noOfTestingInstances);
	    for (int classIndex = 0; classIndex < noOfClasses; classIndex++)
		{

		int classSize = documents[classIndex].length;

		int firstEndingPoint = -1;
		int lastEndingPoint = -1;
		// The test fold is the one just before the training window. With classSize 100: iteration
		// 0 trains on 0-89 and tests 90-99, iteration 1 trains on 10-99 and tests 0-9, iteration 2
		// trains on 20-99 plus 0-9 and tests 10-19.
		if (iteration == 0)
		    {
		    firstEndingPoint = ((NO_OF_FOLDS - 1) * classSize) / NO_OF_FOLDS;
		    lastEndingPoint = classSize;
		    }
		else
		    {
		    firstEndingPoint = ((iteration - 1) * classSize) / NO_OF_FOLDS;
		    lastEndingPoint = (iteration * classSize) / NO_OF_FOLDS;
		    }

		for (int i = firstEndingPoint; i < lastEndingPoint; i++)
		    {
		    // The vector is expressed only in the attributes built from the training split of this
		    // iteration.
		    Instance instance = vmcl.getInstance(classIndex, modelType, documents[classIndex][i]);

		    // Giving the instance the training header lets it be read against the same attributes
		    // and class values as the training data.
		    instance.setDataset(trainingInstances);
		    testingInstances.add(instance);
		    }
		}

	    // Both sets need the class index on the last attribute before the classifier is built or
	    // evaluated.
	    testingInstances.setClassIndex(noOfAttributes - 1);
	    trainingInstances.setClassIndex(noOfAttributes - 1);

	    int index = 0;
	    for (ClassifiersType.ClassifierName name : classifiers)
		{

		// A new classifier per iteration, so nothing learned on an earlier split carries over.
		Classifier classifier = ClassifiersFactory.getClassifier(name);

		classifier.buildClassifier(trainingInstances);

		// The training set supplies the header and class priors; evaluateModel then scores only
		// the test instances.
		Evaluation eval = new Evaluation(trainingInstances);
		eval.evaluateModel(classifier, testingInstances);

		double accuracy = eval.pctCorrect();
		accuracies[index++].add(accuracy);

		System.out.println("Accuracy for " + name + "\t:\t" + accuracy);
		}
	    }

	for (int i = 0; i < noOfClassifiers; i++)
	    {

	    // Mean and standard deviation over all iterations of one classifier.
	    double averageAccuracy = StatisticsUtilities.getMeanValue(accuracies[i]);
	    double standardDeviation = StatisticsUtilities.getStandardDeviation(averageAccuracy, accuracies[i]);

	    System.out.println("\n\nCurrent classifier\t:\t" + classifiers.get(i));
	    System.out.println("Average accuracy\t:\t" + averageAccuracy);
	    System.out.println("Standard deviation\t:\t" + standardDeviation);
	    }
	}

    private void countInstances(String[][] instances)
	{

	System.out.println("\n\nCounting instances...");

	noOfInstances = 0;
	noOfClasses = instances.length;
	for (int i = 0; i < noOfClasses; i++)
	    {
	    noOfInstances += instances[i].length;
	    }
	// Integer share of one fold, e.g. 1005 documents give 100 testing and 905 training.
	noOfTestingInstances = (int) (noOfInstances / (double) NO_OF_FOLDS);
	noOfTrainingInstances = noOfInstances - noOfTestingInstances;

	System.out.println("No of classes\t:\t" + noOfClasses);
	System.out.println("No of instances\t:\t" + noOfInstances);
	System.out.println("No of testing instances\t:\t" + noOfTestingInstances);
	System.out.println("No of training instances\t:\t" + noOfTrainingInstances);
	}

    private void getTrainingModel(int iteration)
	{

	System.out.println("\n\nGetting class training models...");

	String[][] trainingSet = new String[noOfClasses][];
	for (int classIndex = 0; classIndex < noOfClasses; classIndex++)
	    {

	    System.out.println("\nCurrent class\t:\t" + classIndex);

	    int classSize = documents[classIndex].length;
	    // Truncated 90%, e.g. 25 documents give 22 training documents.
	    int trainingInstances = (int) (0.9 * classSize);
	    trainingSet[classIndex] = new String[trainingInstances];

	    System.out.println("Number of training instances\t:\t" + trainingInstances);

	    // The window start moves forward by one fold per iteration.
	    int firstIndex = (iteration * classSize) / NO_OF_FOLDS;
	    int lastIndex = firstIndex + trainingInstances;

	    // training window wraps around to the start of the class documents
	    int auxiliaryLastIndex = -1;
	    // E.g. classSize 100 and iteration 2 give the window 20..109, taken as 20..99 followed by
	    // 0..9.
	    if (classSize <= lastIndex)
		{
		auxiliaryLastIndex = lastIndex - classSize;
		lastIndex = classSize;
		}

	    int index = 0;
	    for (int i = firstIndex; i < lastIndex; i++)
		{
		trainingSet[classIndex][index++] = documents[classIndex][i];
		}

	    for (int i = 0; i < auxiliaryLastIndex; i++)
		{
		trainingSet[classIndex][index++] = documents[classIndex][i];
		}
	    }

	// Minimum coverage 0.0 here, unlike the 0.01 used in VectorModels.main.
	vmcl = new VectorModels(1.0, 0.0, trainingSet);

	// Character models are trained on frequency vectors and token models on weighted vectors.
	switch (modelType)
	    {
	    case CHARACTER_BIGRAMS:
	    case CHARACTER_FOURGRAMS:
	    case CHARACTER_TRIGRAMS:
		vmcl.prepareData(true, modelType);
		break;
	    case TOKEN_UNIGRAMS:
	    case TOKEN_BIGRAMS:
	    case TOKEN_TRIGRAMS:
	    case RAW_TOKEN_UNIGRAMS:
	    case RAW_TOKEN_BIGRAMS:
	    case RAW_TOKEN_TRIGRAMS:
		vmcl.prepareData(false, modelType);
		break;
	    default:
		break;
	    }
	}

    public static void main(String[] args) throws Exception
	{

	String inputDir = "/home/user1/Data/randomizedAmazon";
	File inputDirectory = new File(inputDir);
	File[] files = inputDirectory.listFiles();

	final String[][] documents = new String[files.length][];
	for (int i = 0; i < files.length; i++)
	    {
	    documents[i] = (String[]) SerializationUtilities.loadSerializedObject(files[i].getAbsolutePath());
	    System.out.println("Documents\t:\t" + documents[i].length);
	    }

	ArrayList<ClassifiersType.ClassifierName> classifiers = new ArrayList<>();
	classifiers.add(ClassifiersType.ClassifierName.NAIVE_BAYES_MULTINOMIAL);
	classifiers.add(ClassifiersType.ClassifierName.LIB_LINEAR);

	ModelTypes.RepresentationModel[] vectorModelTypes =
	    {
		ModelTypes.RepresentationModel.RAW_TOKEN_UNIGRAMS,
		ModelTypes.RepresentationModel.RAW_TOKEN_BIGRAMS,
		ModelTypes.RepresentationModel.RAW_TOKEN_TRIGRAMS
	    };

	for (int i = 0; i < vectorModelTypes.length; i++)
	    {

	    System.out.println("\n\n\n\n\nCurrent representation model\t:\t" + vectorModelTypes[i]);

	    VectorModels10FoldCrossValidation vmtfcv = new VectorModels10FoldCrossValidation(documents, vectorModelTypes[i]);
	    // Ten iterations, one for each fold position.
	    vmtfcv.applyTenFoldCrossValidation(10, classifiers);
	    }
	}

    }
