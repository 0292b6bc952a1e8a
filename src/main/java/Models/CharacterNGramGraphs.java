/*
 * Builds a character n-gram graph model. Each text becomes its own graph of size n, and that graph
 * is merged into the accumulated model with a weight computed from the running document count.
 */
package Models;

import Utilities.ModelTypes;

import gr.demokritos.iit.jinsect.documentModel.representations.DocumentNGramGraph;
import gr.demokritos.iit.jinsect.documentModel.representations.DocumentNGramHGraph;

public class CharacterNGramGraphs extends GraphModel{

    private static final int SEGMENTS_UNIT = 20;

    public CharacterNGramGraphs(int n, ModelTypes.RepresentationModel model, String iName){
        super(n, model, iName);
        // The last argument is twenty times n, for example 60 when n is 3.
        graphModel = new DocumentNGramHGraph(nSize, nSize, nSize, SEGMENTS_UNIT*nSize);
    }

    @Override
    public void updateModel(String text) {
        DocumentNGramGraph tempGraph = new DocumentNGramGraph(nSize, nSize, nSize);
        tempGraph.setDataString(text);
        noOfDocuments++;
        // The count is raised before the weight is computed, so the weight uses a count that
        // includes this text.
        graphModel.merge(tempGraph, 1-((noOfDocuments-1)/noOfDocuments));
    }
}
