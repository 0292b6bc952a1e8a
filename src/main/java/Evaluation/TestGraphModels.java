/*
 * Runs ten-fold cross-validation of four classifier names over six graph representation models.
 * The constructor fixes both lists. applyTenFoldCrossValidation then takes each model in turn,
 * builds either a discretized or a plain graph model from the same instances, and hands it the
 * training size and the classifier list. A failure for one representation model is printed, and
 * the loop moves on to the next.
 */
package Evaluation;

import Classification.AbstractGraphModels;
import Classification.DiscretizedGraphModels;
import Classification.GraphModels;

import Utilities.ClassifiersType;
import Utilities.ModelTypes;

import java.util.ArrayList;

public class TestGraphModels {

    private ArrayList<ClassifiersType.ClassifierName> classifiers;
    private ModelTypes.RepresentationModel[] modelTypes;


    public TestGraphModels() {
        initializeClassifiers();
        initializeModelTypes();
    }

    public void applyTenFoldCrossValidation(boolean discretizedGraphs,
                                            double trainingSize,
                                            String[][] instances) {
        for (ModelTypes.RepresentationModel model : modelTypes) {
            System.out.println("\n\nCurrent representation model\t:\t" + model);
            try {
                // discretizedGraphs picks the implementation, and both are used only through
                // AbstractGraphModels.
                AbstractGraphModels graphModels = discretizedGraphs ? new DiscretizedGraphModels(instances, model)
                        : new GraphModels(instances, model);
                // Ten iterations, one per fold.
                graphModels.applyTenFoldCrossValidation(trainingSize, 10, classifiers);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    /**
     * The list holds classifier names, not classifier objects, and the graph model classes receive
     * these names.
     */
    private void initializeClassifiers() {
        this.classifiers = new ArrayList<ClassifiersType.ClassifierName>();
        this.classifiers.add(ClassifiersType.ClassifierName.NAIVE_BAYES);
        this.classifiers.add(ClassifiersType.ClassifierName.J48);
        this.classifiers.add(ClassifiersType.ClassifierName.LIB_LINEAR);
        this.classifiers.add(ClassifiersType.ClassifierName.SMO);
    }

    /**
     * Models run in this array's order, and the printed output follows it.
     */
    private void initializeModelTypes() {
        this.modelTypes = new ModelTypes.RepresentationModel[]{
                ModelTypes.RepresentationModel.CHARACTER_BIGRAM_GRAPHS, ModelTypes.RepresentationModel.CHARACTER_TRIGRAM_GRAPHS,
                ModelTypes.RepresentationModel.CHARACTER_FOURGRAM_GRAPHS,
                ModelTypes.RepresentationModel.TOKEN_UNIGRAM_GRAPHS, ModelTypes.RepresentationModel.TOKEN_BIGRAM_GRAPHS, ModelTypes.RepresentationModel.TOKEN_TRIGRAM_GRAPHS};
    }
}
