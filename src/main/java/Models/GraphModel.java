/*
 * Holds the n-gram graph that subclasses create, and counts documents as text is set into the
 * graph or as other models' graphs are merged in.
 */
package Models;

import Utilities.ModelTypes;

import gr.demokritos.iit.jinsect.documentModel.representations.DocumentNGramGraph;

public abstract class GraphModel extends AbstractModel {

    protected DocumentNGramGraph graphModel;

    public GraphModel(int n, ModelTypes.RepresentationModel model, String iName){
        super(n, model, iName);
    }

    public DocumentNGramGraph getGraphModel() {
        return graphModel;
    }

    public void setModel(String text){
        noOfDocuments++;
        // Replaces the graph's content with this text rather than merging it.
        graphModel.setDataString(text);
    }

    public void updateModel(GraphModel model){
        noOfDocuments++;
        // The merge weight uses the document count after the increment.
        graphModel.merge(model.getGraphModel(), 1-((noOfDocuments-1)/noOfDocuments));
    }
}
