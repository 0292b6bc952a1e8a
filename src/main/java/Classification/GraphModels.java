/*
 * Turns each document into a Weka instance whose features are its graph similarities to one
 * trained graph per class, for document classification over several n-gram graph representations.
 * getAttributes fixes the layout: three similarity attributes per class, then a nominal class
 * attribute. getInstance fills that layout by comparing a temporary graph built from the text
 * against each entry of the inherited trainingModels. It scales every similarity by 1e8 and
 * truncates it to a whole number. main loads one serialized document array per class and, for each
 * training fraction, builds a fresh GraphModels and runs ten-fold cross-validation with four
 * classifiers.
 */
package Classification;

import Models.GraphModel;

import Similarities.AbstractGraphSimilarity;

import Utilities.ClassifiersType.ClassifierName;
import Utilities.ModelFactory;
import Utilities.ModelTypes.RepresentationModel;
import static Utilities.ModelTypes.RepresentationModel.*;
import Utilities.SerializationUtilities;

import gr.demokritos.iit.jinsect.structs.GraphSimilarity;

import java.io.File;
import java.util.ArrayList;

import weka.core.Attribute;
import weka.core.DenseInstance;

public class GraphModels extends AbstractGraphModels
{
    public GraphModels(String[][] instances, RepresentationModel type)
    {
        super(instances, type);
    }

    @Override
    protected void getAttributes()
    {
        System.out.println("\n\nGetting attributes...");
        // Attributes come in groups of three per class, in the order containment, normalized
        // value, value, with the class attribute appended last. With two classes there are 7
        // attributes and the class sits at index 6, and getInstance depends on this exact order.
        attributes = new ArrayList<>();
        classLabels = new ArrayList<>();
        for(int i = 0; i < noOfClasses; i ++)
        {
            attributes.add(new Attribute("ContainmentSimilarityClass" + (i + 1)));
            attributes.add(new Attribute("NormalizedValueSimilarityClass" + (i + 1)));
            attributes.add(new Attribute("ValueSimilarityClass" + (i + 1)));
            classLabels.add("class" + (i + 1));
        }
        classAttribute = new Attribute(CLASS_ATTRIBUTE, classLabels);
        attributes.add(classAttribute);
        noOfAttributes = attributes.size();
        System.out.println("No of classes\t:\t" + classLabels.size());
        System.out.println("No of features\t:\t" + noOfAttributes);
    }

    @Override
    protected DenseInstance getInstance(int classIndex, String document)
    {
        // The vector is sized from noOfAttributes, so getAttributes must have run first; it is
        // filled class by class in the getAttributes order.
        int attributeIndex = 0;
        double[] instanceValues = new double[noOfAttributes];
        GraphModel model = (GraphModel)ModelFactory.getModel(modelType, "tempModel");
        model.setModel(document);
        // get similarities
        for(int classId = 0; classId < noOfClasses; classId++)
        {
            GraphSimilarity similarities = AbstractGraphSimilarity.getAllSimilarities(model,
                    trainingModels[classId]);
            // Scaled by 1e8 and cast to int, which truncates toward zero, e.g. a containment
            // similarity of 0.123456789 becomes 12345678.
            instanceValues[attributeIndex++] = (int)(similarities.ContainmentSimilarity * 1E08);
            // Normalized value similarity is ValueSimilarity divided by SizeSimilarity, e.g. 0.2 /
            // 0.4 gives 50000000 after scaling. A zero size similarity stores 0 instead of an
            // infinite or NaN quotient.
            if(similarities.SizeSimilarity == 0)
            {
                instanceValues[attributeIndex++] = 0.0;
            }
            else
            {
                instanceValues[attributeIndex++] = (int)(similarities.ValueSimilarity / similarities.SizeSimilarity
                                                                    * 1E08);
            }
            instanceValues[attributeIndex++] = (int)(similarities.ValueSimilarity * 1E08);
        }
        // class value
        instanceValues[noOfAttributes - 1] = classIndex;
        // The class slot holds the label's position in classLabels, e.g. classIndex 0 stands for
        // "class1", and the instance has weight 1.
        return new DenseInstance(1, instanceValues);
    }

    /**
     * args[0] picks one of the six graph representations below (0 to 5), args[1] sets the first
     * training fraction in tenths, and args[2] is passed on as the number of iterations.
     */
    public static void main(String[] args) throws Exception
    {
        int modelIndex = Integer.parseInt(args[0]);
        int noOfIterations = Integer.parseInt(args[2]);
        int startingIteration = Integer.parseInt(args[1]);
        String inputDir = "/home/user/topicDetection/data/serializedBlogs/";
        // fetch files
        File inputDirectory = new File(inputDir);
        // Each file holds one class's documents as a serialized String array, and documents[i]
        // becomes class i. The class order therefore follows the order listFiles returns, which is
        // not guaranteed to be sorted.
        File[] files = inputDirectory.listFiles();
        String[][] documents = new String[files.length][];
        for(int i = 0; i < files.length; i ++)
        {
            documents[i] = (String[])SerializationUtilities.loadSerializedObject(files[i].
                    getAbsolutePath());
            System.out.println("Documents\t:\t" + documents[i].length);
        }
        // create and start processing
        RepresentationModel[] vectorModelTypes = {CHARACTER_BIGRAM_GRAPHS, CHARACTER_TRIGRAM_GRAPHS, 
            CHARACTER_FOURGRAM_GRAPHS, TOKEN_UNIGRAM_GRAPHS, TOKEN_BIGRAM_GRAPHS, TOKEN_TRIGRAM_GRAPHS};
        System.out.println("Representation model\t:\t" + vectorModelTypes[modelIndex]);
        ArrayList<ClassifierName> classifiers = new ArrayList<>();
        classifiers.add(ClassifierName.NAIVE_BAYES);
        classifiers.add(ClassifierName.NAIVE_BAYES_MULTINOMIAL);
        classifiers.add(ClassifierName.J48);
        classifiers.add(ClassifierName.LIB_LINEAR);
        // The training fraction starts at startingIteration tenths, e.g. 3 gives 0.3, and grows by
        // 0.1 while it stays at most 1.0.
        for(double trainingSize = 0.1 * startingIteration; trainingSize <= 1.0; trainingSize += 0.1)
        {
            System.out.println("\n\n\n\n\n\n\nTraining size\t:\t" + trainingSize);
            RepresentationModel model = vectorModelTypes[modelIndex];
            System.out.println("\n\n\n\n\nCurrent model\t:\t" + model);
            GraphModels gm = new GraphModels(documents, model);
            gm.applyTenFoldCrossValidation(trainingSize, noOfIterations, classifiers);
        }
    }
}
