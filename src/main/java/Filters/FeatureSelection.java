/*
 * Reads an ARFF data set, keeps a subset of its attributes, and writes the reduced set to a new
 * ARFF file. The attributes are chosen by correlation-based subset evaluation with a backward
 * greedy search. The constructor runs the whole job in a fixed order: loading fills
 * originalInstances, filtering reads it and fills filteredInstances, and storing writes that field
 * out. Each step therefore depends on the field set by the step before it.
 */
package Filters;

import java.io.File;
import java.io.IOException;

import weka.attributeSelection.CfsSubsetEval;
import weka.attributeSelection.GreedyStepwise;
import weka.core.Instances;
import weka.core.converters.ArffSaver;
import weka.core.converters.ConverterUtils;
import weka.filters.Filter;
import weka.filters.supervised.attribute.AttributeSelection;

public class FeatureSelection {

    /**
     * Set by loadInstances and filterInstances respectively; both stay null until the constructor
     * has run those steps.
     */
    private Instances originalInstances, filteredInstances;

    public FeatureSelection(String inPath, String outPath) throws Exception {
        loadInstances(inPath);
        filterInstances();
        storeInstances(outPath);
    }

    private void filterInstances() throws Exception {
        System.out.println("\n\nFiltering instances...");
        AttributeSelection filter = new AttributeSelection();
        CfsSubsetEval eval = new CfsSubsetEval();
        GreedyStepwise search = new GreedyStepwise();
        // Searching backwards starts from the full attribute set and removes attributes, rather
        // than adding them to an empty set.
        search.setSearchBackwards(true);
        filter.setEvaluator(eval);
        filter.setSearch(search);
        // The supervised filter needs a class attribute, which loadInstances must already have set
        // on these instances.
        filter.setInputFormat(originalInstances);
        filteredInstances = Filter.useFilter(originalInstances, filter);
        System.out.println("Instances were filtered!");
    }

    private void loadInstances(String arffFile) throws Exception {
        System.out.println("\n\nLoading data instances from file\t:\t" + arffFile);
        ConverterUtils.DataSource dataSource = new ConverterUtils.DataSource(arffFile);
        originalInstances = dataSource.getDataSet();
        // Treats the last attribute as the class; the subset evaluator scores the other attributes
        // against it.
        originalInstances.setClassIndex(originalInstances.numAttributes() - 1);
        System.out.println(originalInstances.size() + " data instances were loaded!");
    }

    private void storeInstances(String newArffFile) throws IOException {
        System.out.println("\n\nStoring instances...");
        ArffSaver saver = new ArffSaver();
        saver.setInstances(filteredInstances);
        saver.setFile(new File(newArffFile));
        // writeBatch writes every filtered instance in one pass to the file set just above.
        saver.writeBatch();
        System.out.println("Instances were stored!");
    }

    public static void main(String[] args) throws Exception {
        String inputPath = "/home/user/Data/revisitationPrediction/urlRevisitationPrediction.arff";
        String outputPath = "/home/user/Data/revisitationPrediction/fsUrlRevisitationPrediction.arff";
        new FeatureSelection(inputPath, outputPath);
    }
}
