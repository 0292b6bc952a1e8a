/*
 * Stand-in for JInsect, which no registry here serves: written from this project's callers.
 */
package gr.demokritos.iit.jinsect.structs;

/**
 * The three similarities of two n-gram graphs.
 */
public class GraphSimilarity {

    public double ContainmentSimilarity;
    public double ValueSimilarity;
    public double SizeSimilarity;
}
