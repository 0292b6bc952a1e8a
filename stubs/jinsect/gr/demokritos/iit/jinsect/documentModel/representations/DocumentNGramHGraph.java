/*
 * Stand-in for JInsect, which no registry here serves: written from this project's callers.
 */
package gr.demokritos.iit.jinsect.documentModel.representations;

/**
 * A character n-gram graph that takes a fourth size parameter; the graph is built as in
 * DocumentNGramGraph.
 */
public class DocumentNGramHGraph extends DocumentNGramGraph {

    public DocumentNGramHGraph(int minSize, int maxSize, int window, int segments) {
        super(minSize, maxSize, window);
    }
}
