package Features;

import DataStructures.SortableFeature;

import Models.VectorModel;

import Utilities.ModelFactory;
import Utilities.ModelTypes.RepresentationModel;
import Utilities.SerializationUtilities;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Prints instances suitable for feature extraction to be performed from the 
 * slda package.
 * 
 */
public class PrintSldaClassificationFiles {   
    
    //Fields.
    //---------------------------------------------------------------------------------------------------------
    /**
     * The minimum frequency.
     */
    private static final int MINIMUM_FREQUENCY = 2;
    
    /**
     * The maximum coverage.
     */
    private double maximumCoverage;
    
    /**
     * The minimum coverage.
     */
    private double minimumCoverage;
    
    /**
     * The number of empty documents.
     */
    private int emptyDocuments;
    
    /**
     * The total number of instances.
     */
    private int totalInstances;
    
    /**
     * A map with the features and their respective indices.
     */
    private HashMap<String, Integer> featureToIndex;
    
    /**
     * A {@code PrintWriter} holding the data file.
     */
    private final PrintWriter dataFile;
    
    /**
     * A {@code PrintWriter} holding the label file.
     */
    private final PrintWriter labelFile;
    
    /**
     * A {@code VectorModel} holding the merged documents.
     */
    private final VectorModel totalModel;
    //---------------------------------------------------------------------------------------------------------
    
    //Methods.
    //---------------------------------------------------------------------------------------------------------
    /**
     * The basic constructor. 
     * @param maxCov A maximum coverage.
     * @param minCov A minimum coverage.
     * @param modelType A representation model type.
     * @param dataFilePath The path to the data file.
     * @param labelFilePath The path to the label file.
     * @throws IOException The {@code IOException} object.
     */
    public PrintSldaClassificationFiles(double maxCov, double minCov, RepresentationModel modelType, 
            String dataFilePath, String labelFilePath) throws IOException {
        
        // The output files are opened, and existing ones truncated, before any document is read.
        // totalModel starts empty and collects every document through updateFeatures.
        this.maximumCoverage = maxCov;
        this.minimumCoverage = minCov;
        this.emptyDocuments = 0;
        this.totalInstances = 0;
        FileWriter tempFW = new FileWriter(dataFilePath);
        this.dataFile = new PrintWriter(tempFW, true);
        tempFW = new FileWriter(labelFilePath);
        this.labelFile = new PrintWriter(tempFW, true);
        this.totalModel = (VectorModel)ModelFactory.getModel(modelType, "totalModel");
    }
    
    /**
     * Closes the output files.
     */
    public void closeFiles() {
        
        System.out.println("\n\nClosing files...");
        dataFile.flush();
        dataFile.close();
        labelFile.flush();
        labelFile.close();
        System.out.println("Files were closed!");
    }
    
    /**
     * Prints the frequency features contained by the class instances.
     * @param classIndex The class (topic) index.
     * @param models An array of {@code VectorModels}.
     */
    public void printFrequencyFeatures(int classIndex, VectorModel[] models) {  
        
        // emptyDocuments is a running total over all classes, so this class's share is the
        // difference before and after printing.
        int initialEmptyDocuments = this.emptyDocuments;
        
        for(VectorModel model : models) {
            printFrequencyInstance(classIndex, model);
        }
        
        int classEmptyDocuments = this.emptyDocuments - initialEmptyDocuments;
        
        System.out.println("Empty documents for class " + (classIndex + 1) + "\t:\t" + classEmptyDocuments
                + " (out of " + models.length + ")");
    }
    
    /**
     * Prints an individual instance with its frequency features.
     * @param classIndex The class (topic) index.
     * @param model A {@code VectorModels}.
     */
    private void printFrequencyInstance(int classIndex, VectorModel model) {
        
        // Only terms kept by setFeatures are printed. setFeatures must run first, because
        // featureToIndex is null until then.
        ArrayList<SortableFeature> sortedFeatures = new ArrayList<>();
        
        for(Map.Entry<String,Double> entry : model.getItemsFrequency().entrySet()) {
            
            Integer featureIndex = this.featureToIndex.get(entry.getKey());
            
            if(featureIndex != null) {
                
                SortableFeature feature = new SortableFeature(featureIndex, entry.getValue());
                feature.setTerm(entry.getKey());
                sortedFeatures.add(feature);
            }
        }
                
        // Features are ordered by SortableFeature's natural ordering.
        Collections.sort(sortedFeatures);
        
        
        // An empty document writes neither a data line nor a label line, which keeps the two files
        // paired line by line.
        if(sortedFeatures.isEmpty()) {
                
            this.emptyDocuments++;
        }

        else {

            // Count right-aligned in ten characters, then index:count pairs. Frequencies are
            // truncated to int.
            this.dataFile.append(String.format("%10d",sortedFeatures.size()) + " ");

            for(SortableFeature feature : sortedFeatures) {

                this.dataFile.append(String.format("%10d",feature.getIndex()) + ":"
                        + String.format("%10d",(int)feature.getValue()) + " ");
            }

            this.dataFile.append("\n");
            this.labelFile.append(String.format("%10d",classIndex) + "\n");
        }
    }
    
    /**
     * Sets the features for the classification task.
     */
    public void setFeatures() {
        
        
        // Thresholds scale with the total document count. With 5000 documents and coverages of 1.0
        // and 0.01, the maximum is 5000 and the minimum is max(2, 50) = 50. The cast truncates:
        // with 150 documents, 0.01 gives 1.5, so the minimum becomes 2.
        int maximumFrequency = (int)(this.maximumCoverage * this.totalInstances);
        System.out.println("Maximum frequency\t:\t" + maximumFrequency);
        int minimumFrequency = (int)Math.max(MINIMUM_FREQUENCY, this.minimumCoverage * this.totalInstances);
        System.out.println("Minimum frequency\t:\t" + minimumFrequency);
        int index = 0;
        this.featureToIndex = new HashMap<>();
        
        for(Map.Entry<String,Double> entry : this.totalModel.getDocumentFrequency().entrySet()) {
            
            // Both bounds are strict, so the example above keeps terms found in 51 to 4999
            // documents. With maximum coverage 1.0, a term present in every document is dropped.
            if(minimumFrequency < entry.getValue() && entry.getValue() < maximumFrequency) {
                
                // Indices run from 0 without gaps, but they follow the map's iteration order
                // rather than any sorted order.
                this.featureToIndex.put(entry.getKey(), index);
                index++;
            }
        }
        
        System.out.println("Distinct features\t:\t" + this.featureToIndex.size());
    }
    
    /**
     * Updates the features of a document.
     * @param documents The {@code VectorModel} array holding the document models.
     */
    public void updateFeatures(VectorModel[] documents) { 
    
        // Call once per class, and always before setFeatures. totalInstances counts documents, and
        // the coverages are multiplied by it.
        this.totalInstances += documents.length;
        
        for(VectorModel document : documents) {
            
            this.totalModel.mergeModel(document);
        }
    }
    
    /**
     * The main method.
     * @param args The command-line arguments.
     * @throws IOException The {@code IOException} object.
     */
    public static void main(String[] args) throws IOException {
        
        //Input-output.
        //---------------------------------------------------------------------------------------------------------
        double maximumCoverage = 1.0;
        double minimumCoverage = 0.01;
        
        String dataInDir = "/home/researcher/Data/topicDetection/documents/serializedBlogs/";
        String dataOutFile = "/home/researcher/Data/topicDetection/slda/blogsData";
        String labelOutFile = "/home/researcher/Data/topicDetection/slda/labelData";
        //---------------------------------------------------------------------------------------------------------
        
        //Read the input files.
        //---------------------------------------------------------------------------------------------------------
        File directory = new File(dataInDir);
        File[] textFiles = directory.listFiles();
        int noOfTopics = textFiles.length;
        String[] classFiles = new String[textFiles.length];
        
        for(int i = 0; i < textFiles.length; i++) {
            classFiles[i] = textFiles[i].getAbsolutePath();
        }
        //---------------------------------------------------------------------------------------------------------
        
        //Create the models.
        //---------------------------------------------------------------------------------------------------------
        RepresentationModel[] models = {
            RepresentationModel.TOKEN_UNIGRAMS,
            RepresentationModel.TOKEN_BIGRAMS,
            RepresentationModel.TOKEN_TRIGRAMS
        };
        //---------------------------------------------------------------------------------------------------------
        
        //Process each representation model separately.
        //---------------------------------------------------------------------------------------------------------
        for(RepresentationModel model : models) {
            
            System.out.println("\n\n\n\n\nCurrent representation model\t:\t" + model);
            
            // Every document model is kept until printing, because features can only be chosen
            // after all classes have been merged.
            VectorModel[][] documentModels = new VectorModel[noOfTopics][];
            // A new instance per representation model gives fresh counters, a fresh totalModel and
            // separate output files named by base path plus model.
            PrintSldaClassificationFiles pscf = new PrintSldaClassificationFiles(maximumCoverage, minimumCoverage, model, dataOutFile+model, labelOutFile+model);
            
            for(int topicIndex = 0; topicIndex < noOfTopics; topicIndex++) {
                
                System.out.println("Current input file\t:\t" + classFiles[topicIndex]);
                String[] documents = (String[])SerializationUtilities.loadSerializedObject(classFiles[topicIndex]);
                int noOfDocuments = documents.length;
                documentModels[topicIndex] = new VectorModel[noOfDocuments];
                
                for(int documentIndex = 0; documentIndex < noOfDocuments; documentIndex++) {
                    
                    documentModels[topicIndex][documentIndex] = (VectorModel)ModelFactory.getModel(model, "doc" + documentIndex);
                    documentModels[topicIndex][documentIndex].updateModel(documents[documentIndex]);
                }
                
                pscf.updateFeatures(documentModels[topicIndex]);
            }
            
            // Must come after every updateFeatures call and before any printing.
            pscf.setFeatures();
            
            for(int topicIndex = 0; topicIndex < noOfTopics; topicIndex++) {

                pscf.printFrequencyFeatures(topicIndex, documentModels[topicIndex]);
            }
            
            pscf.closeFiles();
            System.out.println("Total empty documents\t:\t" + pscf.emptyDocuments);
        }
        //---------------------------------------------------------------------------------------------------------
    }
    //---------------------------------------------------------------------------------------------------------
}
