/*
 * Reads an ARFF data set, replaces its attributes with principal components using the filter's
 * default settings, and writes the result to a new ARFF file. The constructor fixes the order:
 * loading fills originalInstances, filtering transforms it into filteredInstances, and storing
 * writes that field. Each step relies on the field left by the one before.
 */
package Filters;

import java.io.File;
import java.io.IOException;

import weka.core.Instances;
import weka.core.converters.ArffSaver;
import weka.core.converters.ConverterUtils;
import weka.filters.Filter;
import weka.filters.unsupervised.attribute.PrincipalComponents;

public class PCAFiltering {

    private Instances originalInstances, filteredInstances;

    public PCAFiltering(String inPath, String outPath) throws Exception {
        loadInstances(inPath);
        filterInstances();
        storeInstances(outPath);
    }

    private void filterInstances() throws Exception {
        System.out.println("\n\nFiltering instances...");
        PrincipalComponents pca = new PrincipalComponents();
        // setInputFormat must come before useFilter so the filter knows the attribute layout of
        // the data it will transform.
        pca.setInputFormat(originalInstances);
        filteredInstances = Filter.useFilter(originalInstances, pca);
        System.out.println("Instances were filtered!");
    }

    private void loadInstances(String arffFile) throws Exception {
        System.out.println("\n\nLoading data instances from file\t:\t" + arffFile);
        ConverterUtils.DataSource dataSource = new ConverterUtils.DataSource(arffFile);
        originalInstances = dataSource.getDataSet();
        // Marks the last attribute as the class before the filter is configured on these
        // instances.
        originalInstances.setClassIndex(originalInstances.numAttributes() - 1);
        System.out.println(originalInstances.size() + " data instances were loaded!");
    }

    private void storeInstances(String newArffFile) throws IOException {
        System.out.println("\n\nStoring instances...");
        ArffSaver saver = new ArffSaver();
        saver.setInstances(filteredInstances);
        saver.setFile(new File(newArffFile));
        // Writes all filtered instances in one batch to the file set just above.
        saver.writeBatch();
        System.out.println("Instances were stored!");
    }

    public static void main(String[] args) throws Exception {
        String inputPath = "/home/user/Data/revisitationPrediction/urlRevisitationPrediction.arff";
        String outputPath = "/home/user/Data/revisitationPrediction/pcaUrlRevisitationPrediction.arff";
        new PCAFiltering(inputPath, outputPath);
    }
}
