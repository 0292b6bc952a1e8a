package Models;

import Utilities.ModelTypes;

/**
 * The base of every document model: the n-gram size and the number of documents the model holds.
 */
public abstract class AbstractModel {

    protected int nSize;
    /**
     * A double, so that the graph merge weight 1-((noOfDocuments-1)/noOfDocuments) is 1/n.
     */
    protected double noOfDocuments;

    /**
     * The type and the name identify the model to its caller; the model itself keeps only n.
     */
    public AbstractModel(int n, ModelTypes.RepresentationModel model, String iName) {
        nSize = n;
    }

    /**
     * Adds one document to the model.
     */
    public abstract void updateModel(String text);
}
