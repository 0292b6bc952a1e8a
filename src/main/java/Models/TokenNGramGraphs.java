package Models;

import Utilities.ModelTypes;

import gr.demokritos.iit.jinsect.documentModel.representations.DocumentWordGraph;

/**
 * A graph model of word n-grams. The n-gram size fills the three size parameters of the
 * underlying graph.
 */
public class TokenNGramGraphs extends GraphModel{

    public TokenNGramGraphs(int n, ModelTypes.RepresentationModel model, String iName){
        super(n, model, iName);
        graphModel = new DocumentWordGraph(nSize, nSize, nSize);
    }

    @Override
    public void updateModel(String text) {
        // Each text gets its own graph, which is then merged into the shared one.
        DocumentWordGraph tempGraph = new DocumentWordGraph(nSize, nSize, nSize);
        tempGraph.setDataString(text);
        noOfDocuments++;
        graphModel.merge(tempGraph, 1-((noOfDocuments-1)/noOfDocuments));
    }
}
