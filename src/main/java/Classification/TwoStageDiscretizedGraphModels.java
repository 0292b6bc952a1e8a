/*
 * Builds Weka instances for two-stage graph classification in which each feature is the outcome of
 * comparing one similarity between a pair of classes, not the similarity itself. For a text,
 * getInstance builds a temporary graph and gets its containment, normalized value and value
 * similarities to each class's trained graph in trainingModels. For every class pair i<j it then
 * records whether class j scored higher, lower or equal, following the nominal layout
 * getAttributes sets up. main loads negative and positive tweet sets for testing and training,
 * creates one object for a chosen representation, and calls applyProcessing for each training
 * fraction with three classifiers.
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

import java.util.ArrayList;

import weka.core.Attribute;
import weka.core.DenseInstance;

public class TwoStageDiscretizedGraphModels extends AbstractTwoStageGraphModels
{
    /**
     * The three nominal labels shared by every pairwise feature.
     */
    private static final String EQUAL_VALUE = "equal", HIGHER_VALUE = "higher",
                                            LOWER_VALUE = "lower";
    
    public TwoStageDiscretizedGraphModels(RepresentationModel repModel, String[][] testingSet,
            String[][] trainingSet)
    {
        super(repModel, testingSet, trainingSet);
    }

    @Override
    protected void getAttributes()
    {
        System.out.println("\n\nGetting attributes...");
        // List order fixes the nominal indices written by getInstance: 0 is equal, 1 is higher and
        // 2 is lower.
        ArrayList<String> discreteValues = new ArrayList<>();
        discreteValues.add(EQUAL_VALUE);
        discreteValues.add(HIGHER_VALUE);
        discreteValues.add(LOWER_VALUE);
        attributes = new ArrayList<>();
        // One triple of features per unordered class pair i<j, named with zero-based class
        // numbers. n classes give 3·n(n−1)/2 features plus the class attribute, e.g. 3 classes
        // give 9 + 1 = 10 attributes and 2 classes give 4.
        for(int i = 0; i < noOfClasses; i++)
        {
            for(int j = i + 1; j < noOfClasses; j++)
            {
                attributes.add(new Attribute("CSclass" + i + "class" + j, discreteValues));
                attributes.add(new Attribute("NVSclass" + i + "class" + j, discreteValues));
                attributes.add(new Attribute("VSclass" + i + "class" + j, discreteValues));
            }
        }
        // Class labels are one-based, "class1" to "classN", and a label's index is the class value
        // getInstance stores.
        classLabels = new ArrayList<>();
        for(int i = 0; i < noOfClasses; i++)
        {
            classLabels.add("class" + (i + 1));
        }
        classAttribute = new Attribute(CLASS_ATTRIBUTE, classLabels);
        attributes.add(classAttribute);
        noOfAttributes = attributes.size();
        System.out.println("No of classes\t:\t" + classLabels.size());
        System.out.println("No of features\t:\t" + noOfAttributes);
    }

    /**
     * Similarities to all classes are computed first because each pairwise comparison needs two of
     * them. The vector, sized from noOfAttributes, is then filled pair by pair in the same i<j
     * order in which getAttributes named the attributes.
     */
    @Override
    protected DenseInstance getInstance(int classIndex, String text)
    {
        // create temp model
        GraphModel tempModel = (GraphModel)ModelFactory.getModel(modelType, "tempModel");
        tempModel.updateModel(text);
        // get similarities
        GraphSimilarity[] similarities = new GraphSimilarity[noOfClasses];
        for(int classId = 0; classId < noOfClasses; classId ++)
        {
            similarities[classId] = AbstractGraphSimilarity.getAllSimilarities(tempModel, 
                    trainingModels[classId]);
        }
        // fill instance
        int attributeIndex = 0;
        double[] instanceValues = new double[noOfAttributes];
        // Class i's normalized value similarity is computed once per i and reused for all its
        // pairs. A zero size similarity gives 0 rather than an infinite or NaN quotient.
        for(int i = 0; i < noOfClasses; i++)
        {
            double normalizedValueSim1 = 0.0;
            if(similarities[i].SizeSimilarity != 0.0)
            {
                normalizedValueSim1 = similarities[i].ValueSimilarity / similarities[i].SizeSimilarity;
            }
            for(int j = i + 1; j < noOfClasses; j++)
            {
                // containment similarity
                if(similarities[i].ContainmentSimilarity < similarities[j].ContainmentSimilarity)
                {
                    // Index 1 ("higher") means class j's value exceeds class i's, index 2
                    // ("lower") means class i's is larger, and 0 ("equal") covers ties. All three
                    // measures use this same mapping.
                    instanceValues[attributeIndex++] = 1.0;
                }
                else if(similarities[i].ContainmentSimilarity > similarities[j].ContainmentSimilarity)
                {
                    instanceValues[attributeIndex++] = 2.0;
                }
                else
                {
                    instanceValues[attributeIndex++] = 0.0;
                }
                // normalized value similarity
                double normalizedValueSim2 = 0.0;
                // Class j's normalized value similarity gets the same zero guard. For example,
                // value 0.3 over size 0.6 gives 0.5, and comparing it with class i's 0.4 stores 1.
                if(similarities[j].SizeSimilarity != 0.0)
                {
                    normalizedValueSim2 = similarities[j].ValueSimilarity / similarities[j].SizeSimilarity;
                }
                if(normalizedValueSim1 < normalizedValueSim2)
                {
                    instanceValues[attributeIndex++] = 1.0;
                }
                else if(normalizedValueSim1 > normalizedValueSim2)
                {
                    instanceValues[attributeIndex++] = 2.0;
                }
                else
                {
                    instanceValues[attributeIndex++] = 0.0;
                }
                // value similarity
                if(similarities[i].ValueSimilarity < similarities[j].ValueSimilarity)
                {
                    instanceValues[attributeIndex++] = 1.0;
                }
                else if(similarities[i].ValueSimilarity > similarities[j].ValueSimilarity)
                {
                    instanceValues[attributeIndex++] = 2.0;
                }
                else
                {
                    instanceValues[attributeIndex++] = 0.0;
                }
            }
        }
        // class value
        instanceValues[noOfAttributes - 1] = classIndex;
        // The class index lands in the last slot, the class attribute's position, and the instance
        // has weight 1.
        return new DenseInstance(1, instanceValues);
    }
    
    /**
     * args[0] selects one of six graph representations, args[1] the starting training fraction in
     * tenths, and args[2] the iteration count passed to applyProcessing.
     */
    public static void main(String[] args) throws Exception
    {
        int modelIndex = Integer.parseInt(args[0]);
        int noOfIterations = Integer.parseInt(args[2]);
        int startingIteration = Integer.parseInt(args[1]);
        String mainDirectory = "/home/user/topicDetection/data/standfordCorpus/";
        String testingNegTweetsPath = mainDirectory + "testingNegativeTweets",
               testingPosTweetsPath = mainDirectory + "testingPositiveTweets",
               trainingNegTweetsPath = mainDirectory + "trainingNegativeTweets",
               trainingPosTweetsPath = mainDirectory + "trainingPositiveTweets";
        RepresentationModel[] vectorModelTypes = {CHARACTER_BIGRAM_GRAPHS, CHARACTER_TRIGRAM_GRAPHS, 
            CHARACTER_FOURGRAM_GRAPHS, TOKEN_UNIGRAM_GRAPHS, TOKEN_BIGRAM_GRAPHS, TOKEN_TRIGRAM_GRAPHS};
        // load tweets
        String[][] testingInstances = new String[2][], trainingInstances = new String[2][];
        // Row 0 holds negative and row 1 positive tweets in both sets, so testing and training
        // share the same class order.
        testingInstances[0] = (String[])SerializationUtilities.loadSerializedObject(testingNegTweetsPath);
        testingInstances[1] = (String[])SerializationUtilities.loadSerializedObject(testingPosTweetsPath);
        trainingInstances[0] = (String[])SerializationUtilities.loadSerializedObject(trainingNegTweetsPath);
        trainingInstances[1] = (String[])SerializationUtilities.loadSerializedObject(trainingPosTweetsPath);
        // create and start processing
        System.out.println("\n\n\n\n\nCurrent representation models\t:\t" + vectorModelTypes[modelIndex]);
        ArrayList<ClassifierName> classifiers = new ArrayList<>();
        classifiers.add(ClassifierName.NAIVE_BAYES);
        classifiers.add(ClassifierName.J48);
        classifiers.add(ClassifierName.LIB_LINEAR);
        // One object serves every training fraction in the loop below.
        TwoStageDiscretizedGraphModels tsdgmcl = new TwoStageDiscretizedGraphModels(vectorModelTypes[modelIndex],
                testingInstances, trainingInstances);
        // Fractions start at startingIteration tenths and step by 0.1 while at most 1.0.
        for(double trainingSize = 0.1 * startingIteration; trainingSize <= 1.0; trainingSize += 0.1)
        {
            tsdgmcl.applyProcessing(trainingSize, noOfIterations, classifiers);
        }
    }
}
