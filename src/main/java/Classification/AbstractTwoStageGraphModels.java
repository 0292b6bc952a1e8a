package Classification;

import Models.GraphModel;

import Utilities.ClassifiersFactory;
import Utilities.ClassifiersType;
import Utilities.ModelFactory;
import Utilities.ModelTypes;
import Utilities.StatisticsUtilities;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Random;

import weka.classifiers.Classifier;
import weka.classifiers.Evaluation;
import weka.core.Attribute;
import weka.core.DenseInstance;
import weka.core.Instances;
import weka.core.converters.ArffSaver;

/**
 * Processes the experimental process for the subgraph approach
 *
 */
public abstract class AbstractTwoStageGraphModels {
    
    protected static final int NO_OF_FOLDS = 10;
    protected static final String CLASS_ATTRIBUTE = "class";
    protected static final NumberFormat doubleFormat = new DecimalFormat("#0.00");
    
    protected int noOfAttributes;
    protected int noOfClasses;
    protected int noOfTestingInstances;
    protected int noOfTrainingInstances;
    
    protected ArrayList<String> classLabels;
    protected ArrayList<Attribute> attributes;
    protected Attribute classAttribute;

    protected GraphModel[] trainingModels;
    protected ModelTypes.RepresentationModel modelType;
    protected final String[][] testingInstances;
    protected final String[][] trainingInstances;
    
    protected Instances wekaTestingInstances;
    protected Instances wekaTrainingInstances;
    
    /**
     * AbstractTwoStageGraphModels class constructor
     * 
     * @param repModel      The used representation model
     * @param testingSet    The used testing corpus
     * @param trainingSet   The used training corpus
     */
    public AbstractTwoStageGraphModels(ModelTypes.RepresentationModel repModel, String[][] testingSet, String[][] trainingSet) {
        // Fields are assigned before countInstances and getAttributes, since countInstances reads
        // both corpora and getAttributes may too.
        modelType = repModel;
        testingInstances = testingSet;
        trainingInstances = trainingSet;
        
        countInstances();
        getAttributes();
    }
    
    /**
     * Processes testing and training data using each employed classifier
     * 
     * @param trainingProbability   The probability of considering posts as part 
     *                              of the training set
     * @param iterations            The number of experimental repetitions
     * @param classifiers           The used classifiers
     * 
     * @throws Exception when processing goes wrong
     */
    public void applyProcessing(double trainingProbability, int iterations, ArrayList<ClassifiersType.ClassifierName> classifiers) throws Exception {
        System.out.println("\n\nApplying processing...");
	
	int noOfClassifiers = classifiers.size();
	ArrayList<Double>[] accuracies = new ArrayList[noOfClassifiers];
	for(int i = 0; i < noOfClassifiers; i++) {
	    accuracies[i] = new ArrayList<>();
	}
	
	for(int i = 0; i < iterations; i++) {
            
            // Models and instances are rebuilt each iteration, so every classifier in one
            // iteration sees identical training and testing sets.
            getIterationInstances(trainingProbability, i);

	    // classification process
	    int index = 0;
	    for(ClassifiersType.ClassifierName name : classifiers) {
		Classifier classifier = ClassifiersFactory.getClassifier(name);
                double accuracy = applyClassifier(classifier);
		
		System.out.println(name + ", Accuracy\t:\t" + accuracy);
		
		// index follows the order of classifiers, so accuracies[k] belongs to the k-th classifier.
		accuracies[index++].add(accuracy);
	    }
	}
	
        // presenting experimental outcomes
        int index = 0;
        
        System.out.println("Experimental outcomes");
        System.out.println("------------------------------------------");
        
        for(ClassifiersType.ClassifierName name : classifiers) {
            double meanValue = StatisticsUtilities.getMeanValue(accuracies[index]);
            // Java evaluates arguments left to right, so getMeanValue and getStandardDeviation
            // read the same list before index moves on.
            double standardDeviation = StatisticsUtilities.getStandardDeviation(meanValue, accuracies[index++]);
            
            System.out.println("\n\nCurrent classifier\t:\t" + name);
            // Mean and deviation are printed with two decimals, for example 81.25+-2.10.
            System.out.println("Accuracy\t:\t" + doubleFormat.format(meanValue) + "+-" + doubleFormat.format(standardDeviation));
        }
    }
    
    /**
     * Applies the considered classifier on the given set of testing and per iteration 
     * training instances
     * 
     * @param classifier The employed classifier
     * @return           The classification accuracy
     * 
     * @throws Exception when processing goes wrong
     */
    private double applyClassifier(Classifier classifier) throws Exception {
	// The classifier is trained on all Weka training instances and scored on the fixed testing
	// set.
	classifier.buildClassifier(wekaTrainingInstances);
	Evaluation eval = new Evaluation(wekaTrainingInstances);
	eval.evaluateModel(classifier, wekaTestingInstances);

	return eval.pctCorrect();
    }
    
    /**
     * Counts the total number of employed instances
     */
    private void countInstances() {
	System.out.println("\n\nCounting instances...");
	
	noOfTestingInstances = 0;
        noOfTrainingInstances = 0;
	// The class count comes from the training rows. testingInstances needs at least that many
	// rows, and any extra testing rows are ignored.
	noOfClasses = trainingInstances.length;
	for(int i = 0; i < noOfClasses; i++) {
	    noOfTestingInstances += testingInstances[i].length;
            noOfTrainingInstances += trainingInstances[i].length;
	}
	
	System.out.println("No of classes\t:\t" + noOfClasses);
	System.out.println("No of testing instances\t:\t" + noOfTestingInstances);
        System.out.println("No of training instances\t:\t" + noOfTrainingInstances);
    }
    
    /**
     * Prepares the employed attributes
     */
    protected abstract void getAttributes();
    
    /**
     * Gets the training models of each employed class using a specific training
     * percentage on the contained tweets.
     * 
     * @param trainingPercentage   The training percentage
     * @param iteration            The current iteration, also used as random seed
     */
    private void getClassTrainingModels(double trainingPercentage, int iteration) {
	System.out.println("\n\n\n\n\nGetting full training models...");
	
        // Seeding with the iteration repeats the same selection for the same iteration number. One
        // stream is shared by all classes, so the picks for a class depend on the sizes of the
        // classes before it.
        Random random = new Random(iteration);
        // nextDouble lies in [0, 1), so a document is kept with probability trainingPercentage.
        // For example, 0.3 gives threshold 0.7. A value of 1.0 keeps every document and 0 keeps
        // none.
        double threshold = 1 - trainingPercentage;
	trainingModels = new GraphModel[noOfClasses];
        
	for(int classIndex = 0; classIndex < noOfClasses; classIndex++) {
	    System.out.println("\n\nCurrent class\t:\t" + (classIndex + 1));
            
            // Counter class to keep the number of selected posts
            int selectedTweets = 0;
	    trainingModels[classIndex] = (GraphModel)ModelFactory.getModel(modelType, "trainingClass" + (classIndex + 1) + "It" + (iteration + 1));
            
            // Looping through training post select post with a specific 
            // training percentage
            int classSize = trainingInstances[classIndex].length;
            for(int i = 0; i < classSize; i++) {
                double randomValue = random.nextDouble();
                if(randomValue < threshold) {
                    continue;
                }
                else {
                    selectedTweets++;
                    trainingModels[classIndex].updateModel(trainingInstances[classIndex][i]);
                }
            }
            System.out.println("Class " + (classIndex + 1) + "selected tweets\t:\t" + selectedTweets);
	}
    }
    
    /**
     * Updates the current instance
     * 
     * @param   classIndex The instance class
     * @param   instance The document whose similarities are used to update 
     *                   the current instance 
     * 
     * @return  Instance with real attribute values correspond to the extracted 
     * the provided instance
     */
    protected abstract DenseInstance getInstance(int classIndex, String instance);
    
    /**
     * Gets the per iteration instances that are used dut the classification 
     * process.
     * 
     * @param trainingPercentage   The training percentage
     * @param iteration            The current iteration
     */
    private void getIterationInstances(double trainingPercentage, int iteration) {
        System.out.println("\n\nCurrent fold\t:\t" + (iteration + 1));
        System.out.println("Current training probability\t:\t" + trainingPercentage);
        
        // Models are built first so that getInstance sees this iteration's trainingModels.
        getClassTrainingModels(trainingPercentage, iteration);
        
        // Every training document becomes an instance whatever the sampling, which only affects
        // the class models.
        wekaTrainingInstances = getTrainingInstances();
        wekaTestingInstances = getTestingInstances();
        
        System.out.println("Instances were successfully prepared!");
    }
    
    /**
     * Contructs the testing instances
     * 
     * @return  The final testing instances
     */
    private Instances getTestingInstances() {
        // The capacity is the total from countInstances, and classes are added in index order.
        Instances wekaTestInstances = new Instances("testingInstances", attributes, noOfTestingInstances);
        for(int classIndex = 0; classIndex < noOfClasses; classIndex++) {
            int classSize = testingInstances[classIndex].length;
            for(int i = 0; i < classSize; i++) {
                wekaTestInstances.add(getInstance(classIndex, testingInstances[classIndex][i]));
            }
        }

        // The class attribute is expected last among attributes.
        wekaTestInstances.setClassIndex(noOfAttributes - 1);
        return wekaTestInstances;
    }
    
    /**
     * Contructs the training instances
     * 
     * @return  The final training instances
     */
    private Instances getTrainingInstances() {
        System.out.println("\n\n\n\n\nGetting training instances...");
        
        Instances wekaTrainInstances = new Instances("trainingInstances", attributes, noOfTrainingInstances);
        for(int classIndex = 0; classIndex < noOfClasses; classIndex++) {
            System.out.println("\n\nCurrent class\t:\t" + classIndex);
            int classSize = trainingInstances[classIndex].length;
            for(int i = 0; i < classSize; i++) {
                wekaTrainInstances.add(getInstance(classIndex, trainingInstances[classIndex][i]));
            }
        }

        wekaTrainInstances.setClassIndex(noOfAttributes - 1);
        return wekaTrainInstances;
    }
    
    /**
     * Stores the testing and per iteration training instances
     * 
     * @param outputFile The path prefix of the output files
     */
    public void storeIterationInstances(String outputFile) {
        // This saves the instances of the last prepared iteration; before applyProcessing both
        // sets are unset. outputFile is used as a plain prefix, so "out/" yields
        // "out/testingInstances.arff".
        try {
            String testingOutputPath = outputFile + "testingInstances.arff";
            ArffSaver testingSaver = new ArffSaver();
            testingSaver.setInstances(wekaTestingInstances);
            testingSaver.setFile(new File(testingOutputPath));
            testingSaver.writeBatch();
            
            String trainingOutputPath = outputFile + "trainingInstances.arff";
            ArffSaver trainingSaver = new ArffSaver();
            trainingSaver.setInstances(wekaTrainingInstances);
            trainingSaver.setFile(new File(trainingOutputPath));
            trainingSaver.writeBatch();
        }
        catch(IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
