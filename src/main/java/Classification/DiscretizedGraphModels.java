/*
 * Turns each document into a row of nominal features by comparing how closely it matches each
 * class's training graph model, for every unordered pair of classes. The superclass constructor
 * counts classes and then calls getAttributes, so the attribute layout exists before any data is
 * built. The superclass rebuilds trainingModels on each cross-validation iteration before it calls
 * getInstance, and getInstance reads those models. The main method loads one serialized document
 * array per class and runs cross validation over a range of training sizes.
 */
package Classification;

import Models.GraphModel;

import Similarities.AbstractGraphSimilarity;

import Utilities.ClassifiersType;
import Utilities.ModelFactory;
import Utilities.ModelTypes;
import Utilities.SerializationUtilities;

import gr.demokritos.iit.jinsect.structs.GraphSimilarity;

import java.io.File;
import java.util.ArrayList;

import weka.core.Attribute;
import weka.core.DenseInstance;

/**
 * Creates discretized graph models for text classification
 *
 */
public class DiscretizedGraphModels extends AbstractGraphModels {
    
    private static final String EQUAL_VALUE = "equal";
    private static final String HIGHER_VALUE = "higher";
    private static final String LOWER_VALUE = "lower";
    
    /**
     * DiscretizedGraphModels class constructor
     * 
     * @param   instances The used text corpus
     * @param   model The used text representation model
     */
    public DiscretizedGraphModels(String[][] instances, ModelTypes.RepresentationModel model) {
        super(instances, model);
    }
    
    /**
     * Prepares the employed attributes
     */
    @Override
    protected void getAttributes() {
	System.out.println("\n\nGetting attributes...");
		
	// creating attributes for pairs of classes and similarity measures
	ArrayList<String> discreteValues = new ArrayList<String>();
	// The order of these values fixes their nominal indices: equal is 0, higher is 1 and lower is
	// 2. getInstance writes exactly these numbers.
	discreteValues.add(EQUAL_VALUE);
	discreteValues.add(HIGHER_VALUE);
	discreteValues.add(LOWER_VALUE);
	
	attributes = new ArrayList<Attribute>();
	// Each unordered class pair gets three features, so k classes give 3*k*(k-1)/2 features plus
	// the class attribute. For example, 4 classes give 18 + 1 = 19 attributes.
	for(int i = 0; i < noOfClasses; i++) {
	    for(int j = i + 1; j < noOfClasses; j++) {
		attributes.add(new Attribute("CSclass" + i + "class" + j, discreteValues));
		attributes.add(new Attribute("NVSclass" + i + "class" + j, discreteValues));
		attributes.add(new Attribute("VSclass" + i + "class" + j, discreteValues));
	    }
	}
	
	// adding class labels
	classLabels = new ArrayList<String>();
	for(int i = 0; i < noOfClasses; i++) {
	    classLabels.add("class" + (i + 1));
	}
	// The class attribute is added last, so noOfAttributes - 1 is the class position that the
	// superclass passes to setClassIndex.
	classAttribute = new Attribute(CLASS_ATTRIBUTE, classLabels);
	attributes.add(classAttribute);
	noOfAttributes = attributes.size();
	
	System.out.println("No of classes\t:\t" + classLabels.size());
	System.out.println("No of features\t:\t" + noOfAttributes);
    }
    
    /**
     * Updates the current instance
     * 
     * @param   classIndex The instance class
     * @param   document The document whose similarities are used to update the current instance 
     * @return  Instance with real attribute values correspond to the extracted similarities from the given document
     */
    @Override
    protected DenseInstance getInstance(int classIndex, String document) {
	// A throwaway model of the same representation type as the training models is built from this
	// single document.
	GraphModel model = (GraphModel) ModelFactory.getModel(modelType, "tempModel");
	model.setModel(document);
	
	GraphSimilarity[] similarities = new GraphSimilarity[noOfClasses];
	for(int classId = 0; classId < noOfClasses; classId++) {
	    // Relies on trainingModels having been filled for the current iteration, one model per
	    // class index.
	    similarities[classId] = AbstractGraphSimilarity.getAllSimilarities(model, trainingModels[classId]); 
	}
	
	int attributeIndex = 0;
	double[] instanceValues = new double[noOfAttributes];
	for(int i = 0; i < noOfClasses; i++) {
	    // Normalized value similarity is ValueSimilarity divided by SizeSimilarity. It stays 0
	    // when the size is 0, so the division is skipped. For example, value 0.3 and size 0.6 give
	    // 0.5.
	    double normalizedValueSim1 = 0;
	    if(similarities[i].SizeSimilarity != 0) {
		normalizedValueSim1 = similarities[i].ValueSimilarity / similarities[i].SizeSimilarity;
	    }
	    
	    // attributeIndex advances in the same i, j order and the same three-measure order as
	    // getAttributes, so each value lands under its matching attribute name. A value of 1 means
	    // class j scored higher than class i, 2 means lower, and 0 means equal.
	    for(int j = i + 1; j < noOfClasses; j++) {
		// containment similarity comparison
		if(similarities[i].ContainmentSimilarity < similarities[j].ContainmentSimilarity) {
		    instanceValues[attributeIndex++] = 1;
		}
		else if(similarities[i].ContainmentSimilarity > similarities[j].ContainmentSimilarity) {
		    instanceValues[attributeIndex++] = 2;
		}
		else {
		    instanceValues[attributeIndex++] = 0;
		}
		
		// normalized value similarity comparison
		double normalizedValueSim2 = 0;
		if(similarities[j].SizeSimilarity != 0) {
		    normalizedValueSim2 = similarities[j].ValueSimilarity / similarities[j].SizeSimilarity;
		}
		if(normalizedValueSim1 < normalizedValueSim2) {
		    instanceValues[attributeIndex++] = 1;
		}
		else if(normalizedValueSim1 > normalizedValueSim2) {
		    instanceValues[attributeIndex++] = 2;
		}
		else {
		   instanceValues[attributeIndex++] = 0;
		}
		
		// value similarity comparison
		if(similarities[i].ValueSimilarity < similarities[j].ValueSimilarity) {
		    instanceValues[attributeIndex++] = 1;
		}
		else if(similarities[i].ValueSimilarity > similarities[j].ValueSimilarity) {
		    instanceValues[attributeIndex++] = 2;
		}
		else {
		    instanceValues[attributeIndex++] = 0;
		}
	
	    }
	}
	// The class index is stored as the label's nominal index, so class index 0 maps to the label
	// class1.
	instanceValues[noOfAttributes - 1] = classIndex;
	
	return new DenseInstance(1.0, instanceValues);
    }
    
    public static void main(String[] args) throws Exception {
	// Arguments are the representation model index, then the starting step, then the number of
	// iterations. The starting step is multiplied by 0.1 to give the first training size, so 3
	// starts at 0.3.
	int modelIndex = Integer.parseInt(args[0]);
	int noOfIterations = Integer.parseInt(args[2]);
	int startingIteration = Integer.parseInt(args[1]);
	
	String inputDir = "/home/researcher/topicDetection/data/serializedBlogs/";
	
	// preparing input documents
	File inputDirectory = new File(inputDir);
	// Each file holds one class, and its position in this array becomes the class index. listFiles
	// does not promise any particular order.
	File[] files = inputDirectory.listFiles();
	
	String[][] documents = new String[files.length][];
	for(int i = 0; i < files.length; i++) {
	    documents[i] = (String[]) SerializationUtilities.loadSerializedObject(files[i].getAbsolutePath());
	    System.out.println("Documents\t:\t" + documents[i].length);
	}
	
	// preparing vector model types
	ModelTypes.RepresentationModel[] vectorModelTypes = {
		ModelTypes.RepresentationModel.CHARACTER_BIGRAM_GRAPHS,
		ModelTypes.RepresentationModel.CHARACTER_TRIGRAM_GRAPHS,
		ModelTypes.RepresentationModel.CHARACTER_FOURGRAM_GRAPHS,
		ModelTypes.RepresentationModel.TOKEN_UNIGRAM_GRAPHS,
		ModelTypes.RepresentationModel.TOKEN_BIGRAM_GRAPHS,
		ModelTypes.RepresentationModel.TOKEN_TRIGRAM_GRAPHS};
	System.out.println("Representation model\t:\t" + vectorModelTypes[modelIndex]);
	
	// preaparing classifiers
	ArrayList<ClassifiersType.ClassifierName> classifiers = new ArrayList<ClassifiersType.ClassifierName>();
	classifiers.add(ClassifiersType.ClassifierName.NAIVE_BAYES);
	classifiers.add(ClassifiersType.ClassifierName.J48);
	classifiers.add(ClassifiersType.ClassifierName.LIB_LINEAR);
	
	// using various training size values
	for(double trainingSize = 0.1 * startingIteration; trainingSize <= 1.0; trainingSize += 0.1) {
	    System.out.println("\n\n\n\n\n\n\nTraining size\t:\t" + trainingSize);
	    ModelTypes.RepresentationModel model = vectorModelTypes[modelIndex];
	    System.out.println("\n\n\n\n\nCurrent model\t:\t" + model);

	    // A new object is built for each training size, which recounts instances and rebuilds the
	    // attributes.
	    DiscretizedGraphModels gmc = new DiscretizedGraphModels(documents, model);
	    gmc.applyTenFoldCrossValidation(trainingSize, noOfIterations, classifiers);
	}
    }
}
