/*
 * Builds Weka instances for the two-stage graph experiments with raw similarity features: for
 * every class, a text's containment, normalized value and value similarities to that class's
 * trained graph. getAttributes lays out three numeric attributes per class followed by the nominal
 * class attribute. getInstance fills them in that order from a temporary graph built from the
 * text, leaving the values unscaled. main loads negative and positive tweets for testing and
 * training, creates one object for the chosen representation, and runs applyProcessing over
 * increasing training fractions with four classifiers.
 */
package Classification;

import Models.GraphModel;

import Similarities.AbstractGraphSimilarity;

import Utilities.ClassifiersType.ClassifierName;
import Utilities.ModelFactory;
import Utilities.ModelTypes.RepresentationModel;
import Utilities.SerializationUtilities;

import gr.demokritos.iit.jinsect.structs.GraphSimilarity;

import java.util.ArrayList;

import weka.core.Attribute;
import weka.core.DenseInstance;

public class TwoStageGraphModels extends AbstractTwoStageGraphModels
{
    public TwoStageGraphModels(RepresentationModel repModel, String[][] testingSet,
            String[][] trainingSet)
    {
        super(repModel, testingSet, trainingSet);
    }
    
    @Override
    protected void getAttributes()
    {
        System.out.println("\n\nGetting attributes...");
        // Three numeric attributes per class in the order containment, normalized value, value,
        // then the class attribute last. Two classes therefore give 7 attributes with the class at
        // index 6, and getInstance writes values in exactly this order.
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
    
    /**
     * The vector is sized from noOfAttributes, so getAttributes must have run first. The text's
     * temporary graph is compared with each entry of trainingModels in class order.
     */
    @Override
    protected DenseInstance getInstance(int classIndex, String text)
    {
        // create temp model
        GraphModel tempModel = (GraphModel)ModelFactory.getModel(modelType, "tempModel");
        tempModel.updateModel(text);
        int attributeIndex = 0;
        double[] instanceValues = new double[noOfAttributes];
        GraphSimilarity similarities;
        // get similarities
        for(int classId = 0; classId < noOfClasses; classId++)
        {
            similarities = AbstractGraphSimilarity.getAllSimilarities(tempModel,
                    trainingModels[classId]);
            // Similarities are stored as they come, without scaling or truncation.
            instanceValues[attributeIndex++] = similarities.ContainmentSimilarity;
            // Normalized value similarity is value divided by size, e.g. 0.2 / 0.4 = 0.5. When the
            // size similarity is zero, 0 is stored to avoid an infinite or NaN result.
            if(similarities.SizeSimilarity == 0)
            {
                instanceValues[attributeIndex++] = 0.0;
            }
            else
            {
                instanceValues[attributeIndex++] = similarities.ValueSimilarity
                                                                    / similarities.SizeSimilarity;
            }
            instanceValues[attributeIndex++] = similarities.ValueSimilarity;
        }
        // class value
        instanceValues[noOfAttributes - 1] = classIndex;
        // The class index fills the last slot, the class attribute's position, and the instance
        // has weight 1.
        return new DenseInstance(1, instanceValues);
    }
    
    /**
     * args[0] selects one of the six graph representations (0 to 5), args[1] the starting training
     * fraction in tenths, and args[2] the iteration count handed to applyProcessing.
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
        RepresentationModel[] vectorModelTypes = {RepresentationModel.CHARACTER_BIGRAM_GRAPHS, RepresentationModel.CHARACTER_TRIGRAM_GRAPHS, 
            RepresentationModel.CHARACTER_FOURGRAM_GRAPHS, RepresentationModel.TOKEN_UNIGRAM_GRAPHS, RepresentationModel.TOKEN_BIGRAM_GRAPHS,
            RepresentationModel.TOKEN_TRIGRAM_GRAPHS};
        // load tweets
        String[][] testingInstances = new String[2][], trainingInstances = new String[2][];
        // Row 0 holds negative and row 1 positive tweets in both sets, so class order matches
        // between testing and training.
        testingInstances[0] = (String[])SerializationUtilities.loadSerializedObject(testingNegTweetsPath);
        testingInstances[1] = (String[])SerializationUtilities.loadSerializedObject(testingPosTweetsPath);
        trainingInstances[0] = (String[])SerializationUtilities.loadSerializedObject(trainingNegTweetsPath);
        trainingInstances[1] = (String[])SerializationUtilities.loadSerializedObject(trainingPosTweetsPath);
        // create and start processing
        System.out.println("\n\n\n\n\nCurrent representation models\t:\t" + vectorModelTypes[modelIndex]);
        ArrayList<ClassifierName> classifiers = new ArrayList<>();
        classifiers.add(ClassifierName.NAIVE_BAYES);
        classifiers.add(ClassifierName.NAIVE_BAYES_MULTINOMIAL);
        classifiers.add(ClassifierName.J48);
        classifiers.add(ClassifierName.LIB_LINEAR);
        TwoStageGraphModels tsgmcl = new TwoStageGraphModels(vectorModelTypes[modelIndex],
                testingInstances, trainingInstances);
        // The same object is reused for each fraction, which starts at startingIteration tenths
        // and grows by 0.1 while at most 1.0.
        for(double trainingSize = 0.1 * startingIteration; trainingSize <= 1.0; trainingSize += 0.1)
        {
            tsgmcl.applyProcessing(trainingSize, noOfIterations, classifiers);
        }
    }
}
