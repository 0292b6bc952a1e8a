package Classification;

import Models.GraphModel;

import Utilities.ClassifiersFactory;
import Utilities.ClassifiersType;
import Utilities.ModelFactory;
import Utilities.ModelTypes;
import Utilities.StatisticsUtilities;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import weka.classifiers.Classifier;
import weka.classifiers.Evaluation;
import weka.core.Attribute;
import weka.core.DenseInstance;
import weka.core.Instances;

/**
 * Abstract class for all graph model classification methods
 */
public abstract class AbstractGraphModels {
    
    protected static final int NO_OF_FOLDS = 10;
    protected static final String CLASS_ATTRIBUTE = "class";
    protected static final NumberFormat doubleFormat = new DecimalFormat("#0.00");
    
    protected int noOfAttributes;
    protected int noOfClasses;
    protected int noOfInstances;
    protected int noOfTestingInstances;
    protected int noOfTrainingInstances;
    
    protected ArrayList<String> classLabels;
    protected ArrayList<Attribute> attributes;
    protected Attribute classAttribute;

    protected GraphModel[] trainingModels;
    protected final ModelTypes.RepresentationModel modelType;
    protected final String[][] documents;
    
    /**
     * AbstractGraphModels class constructor
     * 
     * @param   instances The used text corpus
     * @param   type The used text representation model
     */
    public AbstractGraphModels(String[][] instances, ModelTypes.RepresentationModel type) {
        // countInstances must run first because it sets noOfClasses, which getAttributes
        // implementations read. documents and modelType are still unset while getAttributes runs,
        // so an override must not use them.
        countInstances(instances);
        getAttributes();
        
        this.documents = instances;
        this.modelType = type;
    }
    
    /**
     * Applies n-fold cross validation
     * 
     * @param   trainingSize The percentage of used training instances
     * @param   noOfIterations The number of cross validation iterations
     * @param   typesOfClassifiers The employed classifiers
     * @throws  Exception when processing goes wrong 
     */
    public void applyTenFoldCrossValidation(double trainingSize, int noOfIterations, ArrayList<ClassifiersType.ClassifierName> typesOfClassifiers) throws Exception {
	System.out.println("\n\nApplying 10-fold cross validation...");
	
	int noOfClassifiers = typesOfClassifiers.size();
	ArrayList<Double>[] accuracies = new ArrayList[noOfClassifiers];
	for(int i = 0; i < noOfClassifiers; i++) {
	    accuracies[i] = new ArrayList<Double>();
	}
	
	for(int iteration = 0; iteration < noOfIterations; iteration++) {
	    System.out.println("\n\nCurrent fold\t:\t" + (iteration + 1));
	    
	    // Class models are rebuilt before any instance is made, because getInstance in
	    // DiscretizedGraphModels compares each document against trainingModels.
	    trainingModels = getClassTrainingModels(trainingSize, iteration);

	    // preparing testing and training instances
	    Instances testingInstances = new Instances("testingInstances", attributes, noOfTestingInstances);
	    Instances trainingInstances = new Instances("trainingInstances", attributes, noOfTrainingInstances);
	    
	    for(int classIndex = 0; classIndex < noOfClasses; classIndex++) {
		int classSize = documents[classIndex].length;
		int firstEndingPoint = -1;
		int lastEndingPoint = -1;
		
		// Iteration 0 tests on the last tenth of each class and iteration k tests on tenth k-1.
		// For example, classSize 25 gives documents 22..24 for iteration 0 and 0..1 for iteration
		// 1. Integer division can make slices differ by one document. With more than ten
		// iterations the slice starts at or past the class end.
		if(iteration == 0) {
		    firstEndingPoint = (NO_OF_FOLDS - 1) * classSize / NO_OF_FOLDS;
		    lastEndingPoint = classSize;
		}
		else {
		    firstEndingPoint = (iteration - 1) * classSize / NO_OF_FOLDS;
		    lastEndingPoint = iteration * classSize / NO_OF_FOLDS;
		}
		
		// adding testing instances
		testingInstances.addAll(getTestingInstances(classIndex, firstEndingPoint, lastEndingPoint));
			
		// adding training instances
		trainingInstances.addAll(getTrainingInstances(classIndex, classSize, firstEndingPoint, lastEndingPoint));
	    }
	    
	    // The class attribute must be the last entry of attributes, so getAttributes has to add it
	    // last.
	    testingInstances.setClassIndex(noOfAttributes - 1);
	    trainingInstances.setClassIndex(noOfAttributes - 1);
	    
	    int index = 0;
	    for(ClassifiersType.ClassifierName name : typesOfClassifiers) {
		Classifier classifier = ClassifiersFactory.getClassifier(name);
		classifier.buildClassifier(trainingInstances);
		Evaluation eval = new Evaluation(trainingInstances);
		eval.evaluateModel(classifier, testingInstances);

		double accuracy = eval.pctCorrect();
		
		// index follows the order of typesOfClassifiers, so accuracies[i] lines up with
		// typesOfClassifiers.get(i) in the summary below.
		accuracies[index++].add(accuracy);
		
		System.out.println("Accuracy for " + name + "\t:\t" + accuracy);
	    }
	}
	
	for(int i = 0; i < noOfClassifiers; i++) {
	    // Mean and deviation are taken over the noOfIterations accuracies of one classifier.
	    double averageAccuracy = StatisticsUtilities.getMeanValue(accuracies[i]);
	    double standardDeviation = StatisticsUtilities.getStandardDeviation(averageAccuracy, accuracies[i]);
	    
	    System.out.println("\n\nCurrent classifier\t:\t" + typesOfClassifiers.get(i));
	    System.out.println("Average accuracy\t:\t" + averageAccuracy);
	    System.out.println("Standard deviation\t:\t" + standardDeviation);
	}
    }
    
    /**
     * Counts the employed instances
     * 
     * @param   instances The employed instances
     */
    private void countInstances(String[][] instances) {
	System.out.println("\n\nCounting instances...");
	
	noOfInstances = 0;
	// Each row of instances is one class, and the row index becomes the class value.
	noOfClasses = instances.length;
	for(int i = 0; i < noOfClasses; i++) {
	    noOfInstances += instances[i].length;
	}
	// For example, 95 documents give 9 testing and 86 training. These counts only size the initial
	// Instances capacity; the real fold sizes come from the per-class slices.
	noOfTestingInstances = (int)(noOfInstances / (double)NO_OF_FOLDS);
	noOfTrainingInstances = noOfInstances - noOfTestingInstances;
	
	System.out.println("No of classes\t:\t" + noOfClasses);
	System.out.println("No of instances\t:\t" + noOfInstances);
	System.out.println("No of testing instances\t:\t" + noOfTestingInstances);
	System.out.println("No of training instances\t:\t" + noOfTrainingInstances);
    }
    
    /**
     * Prepares the employed attributes
     */
    protected abstract void getAttributes();
    
    /**
     * Gets the training models for each employed class
     * 
     * @param   trainingSize The defined training size
     * @param   iteration The current iteration
     * @return  The generated training models for the employed classes
     */
    private GraphModel[] getClassTrainingModels(double trainingSize, int iteration) {
	System.out.println("\n\nGetting class training models...");
	
	trainingModels = new GraphModel[noOfClasses];
	for(int classIndex = 0; classIndex < noOfClasses; classIndex++) {
	    System.out.println("\nCurrent class\t:\t" + classIndex);
	    int classSize = documents[classIndex].length;
	    // The training share is scaled by 0.9. For example, trainingSize 0.5 and classSize 40 give
	    // 18 documents.
	    int trainingInstances = (int) (trainingSize * 0.9 * classSize);
	    
	    System.out.println("Number of training instances\t:\t" + trainingInstances);
	    
	    // calculating class training models, wrapping around the end of the class documents
	    int firstIndex = iteration * classSize / NO_OF_FOLDS;
	    int lastIndex = firstIndex + trainingInstances;
	    int auxiliaryLastIndex = -1;
	    
	    // With trainingSize at most 1.0 and iteration at most 9, the wrapped part stays below
	    // classSize and all indexes are valid.
	    if(classSize <= lastIndex) {
		auxiliaryLastIndex = lastIndex - classSize;
		lastIndex = classSize;
	    }
	    
	    // The name is unique per class and iteration.
	    trainingModels[classIndex] = (GraphModel)ModelFactory.getModel(modelType, "trainingClass" + (classIndex + 1) + "It" + (iteration + 1));
	    for(int i = firstIndex; i < lastIndex; i++) {
		trainingModels[classIndex].updateModel(documents[classIndex][i]);
	    }
	    for(int i = 0; i < auxiliaryLastIndex; i++) {
		trainingModels[classIndex].updateModel(documents[classIndex][i]);
	    }
	}
	
	return trainingModels;
    }
    
    /**
     * Updates the current instance
     * 
     * @param   classIndex The instance class
     * @param   document The document whose similarities are used to update the current instance 
     * @return  Instance with real attribute values correspond to the extracted similarities from the given document
     */
    protected abstract DenseInstance getInstance(int classIndex, String document);
    
    /**
     * Gets the testing instances for evaluation experiments
     * 
     * @param   classIndex The document class
     * @param   firstPoint The document's first ending point
     * @param   lastPoint The document's last ending point
     * @return  Testing instances
     */
    private Instances getTestingInstances(int classIndex, int firstPoint, int lastPoint) {
	// The range is [firstPoint, lastPoint), and it is empty when both are equal.
	int localInstances = lastPoint - firstPoint;
	Instances instances = new Instances("testingInstances", attributes, localInstances);
	
	for(int i = firstPoint; i < lastPoint; i++) {
	    instances.add(getInstance(classIndex, documents[classIndex][i]));
	}
	
	return instances;
    }
    
    /**
     * Gets the training instances for evaluation experiments
     * 
     * @param   classIndex The document class
     * @param   classSize The training instances 
     * @param   firstPoint The document's first ending point
     * @param   lastPoint The document's last ending point
     * @return  Training instances
     */
    private Instances getTrainingInstances(int classIndex, int classSize, int firstPoint, int lastPoint) {
	// Training is the complement of the testing slice, and document order is kept.
	int localInstances = classSize - (lastPoint - firstPoint);
	Instances instances = new Instances("localInstances", attributes, localInstances);
	
	for(int i = 0; i < firstPoint; i++) {
	    instances.add(getInstance(classIndex, documents[classIndex][i]));
	}
	for(int i = lastPoint; i < classSize; i++) {
	    instances.add(getInstance(classIndex, documents[classIndex][i]));
	}
	
	return instances;
    }
}
