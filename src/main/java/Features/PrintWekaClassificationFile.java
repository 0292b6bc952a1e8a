package Features;

import DataStructures.SortableFeature;

import Models.VectorModel;

import Utilities.ModelFactory;
import Utilities.ModelTypes.RepresentationModel;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates a suitable file for feature extraction using the Weka library.
 * 
 */
public class PrintWekaClassificationFile {   
    
    //Fields.
    //---------------------------------------------------------------------------------------------------------
    /**
     * The minimum frequency.
     */
    private static final int MINIMUM_FREQUENCY = 1;
    
    /**
     * The prefix of the class attribute values.
     */
    private static final String CLASS_ATTRIBUTE = "class";
    
    /**
     * The maximum coverage.
     */
    private double maximumCoverage;
    
    /**
     * The number of classes.
     */
    private int noOfClasses;
    
    /**
     * The total number of instances.
     */
    private int totalInstances;
    
    /**
     * A map with the features and their respective indices.
     */
    private HashMap<String, Integer> featureToIndex;
    
    /**
     * A {@code PrintWriter} holding the output file.
     */
    private final PrintWriter outputFile;
    
    /**
     * The name of the relation for the classification task.
     */
    private final String relationName;
    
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
     * @param classes the number of classes.
     * @param modelType A representation model type.
     * @param outputPath The path to the data file.
     * @param relationName The name of the relation for the classification task.
     * @throws IOException The {@code IOException} object.
     */
    public PrintWekaClassificationFile(double maxCov, int classes, RepresentationModel modelType, 
            String outputPath, String relationName) throws IOException {
        
        // Call order: updateFeatures for every class, then printHeader, then the print methods,
        // then closeFile. Opening the writer truncates an existing file.
        this.maximumCoverage = maxCov;
        this.totalInstances = 0;
        this.noOfClasses = classes;
        FileWriter tempFW = new FileWriter(outputPath);
        this.outputFile = new PrintWriter(tempFW, true);
        this.relationName = relationName;
        this.totalModel = (VectorModel)ModelFactory.getModel(modelType, "totalModel");
    }
    
    /**
     * Closes the output files.
     */
    public void closeFile() {
        
        System.out.println("\n\nClosing file...");
        this.outputFile.flush();
        this.outputFile.close();
        System.out.println("File was closed!");
    }
    
    /**
     * Obtains the inverse document frequency of a term.
     * @param term A {@code String} representing the given term.
     * @return The IDF of the term.
     */
    private double getIDF(String term) {
        
        // Only called for terms in featureToIndex, which all come from this same
        // document-frequency map, so the lookup finds a value. For example, 1000 documents and a
        // term in 10 of them give log10(100) = 2. Kept terms appear in fewer than totalInstances
        // documents when maximum coverage is at most 1, so the IDF stays positive.
        double noOfDocuments = this.totalModel.getDocumentFrequency().get(term);
        
        return Math.log10(this.totalInstances/noOfDocuments);
    }
    
    /**
     * Prints the frequency features contained by the class instances.
     * @param classIndex The class (topic) index.
     * @param models An array of {@code VectorModels}.
     */
    public void printFrequencyFeatures(int classIndex, VectorModel[] models) {  
        
        for(VectorModel model : models) {
            
            printFrequencyInstance(classIndex, model);
        }
    }
    
    /**
     * Prints an individual instance with its frequency features.
     * @param classIndex The class (topic) index.
     * @param model A {@code VectorModels}.
     */
    private void printFrequencyInstance(int classIndex, VectorModel model) {
        
        
        // Only terms kept by printHeader are printed. printHeader must run first, because
        // featureToIndex is null until then.
        ArrayList<SortableFeature> sortedFeatures = new ArrayList<>();
        
        for(Map.Entry<String,Double> entry : model.getItemsFrequency().entrySet()) {
            
            Integer featureIndex = this.featureToIndex.get(entry.getKey());
            
            if(featureIndex != null) {
                
                SortableFeature feature = new SortableFeature(featureIndex, entry.getValue());
                sortedFeatures.add(feature);
            }
        }
                
        Collections.sort(sortedFeatures);
            
        // Sparse ARFF row: braces hold index-value pairs with zero-based attribute indices, and
        // absent attributes read as zero.
        this.outputFile.append("{");
        
        for(SortableFeature feature : sortedFeatures) {
            
            this.outputFile.append(feature.getIndex() + " " + feature.getValue() + ", ");
        }
            
        // The class attribute is declared after the n feature attributes, so its zero-based index
        // is n, the map size. Its value matches one of the nominal values in the header.
        this.outputFile.append(this.featureToIndex.size() + " \"" + CLASS_ATTRIBUTE + classIndex + "\"");
        outputFile.append("}\n");
    }
    
    /**
     * Prints the header for the automatic categorization task.
     */
    public void printHeader() {
        
        //Print the relation.
        outputFile.append("@RELATION " + this.relationName + "\n\n");
        
        int index = 0;
        int maximumFrequency = (int)(this.maximumCoverage * this.totalInstances);
        System.out.println("Maximum frequency\t:\t" + maximumFrequency);
        this.featureToIndex = new HashMap<>();
        
        for(Map.Entry<String,Double> entry : this.totalModel.getDocumentFrequency().entrySet()) {
            
            // Both bounds are strict, so kept terms appear in at least 2 documents and in fewer
            // than maximumFrequency. With 1000 documents and coverage 1.0, that is 2 to 999
            // documents.
            if(MINIMUM_FREQUENCY < entry.getValue() && entry.getValue() < maximumFrequency) {
                
                // Index i is declared below as attribute feat(i+1). Indices follow the map's
                // iteration order.
                this.featureToIndex.put(entry.getKey(), index);
                index++;
            }
        }
        
        System.out.println("Distinct features\t:\t" + this.featureToIndex.size());
        int noOfAttributes = this.featureToIndex.size();
        
        //Print the attributes.
        for(int i = 0; i < noOfAttributes; i++) {
            
            outputFile.append("@ATTRIBUTE feat" + (i+1) + " NUMERIC\n");
        }
        
        //Print the classes.
        outputFile.append("@ATTRIBUTE class {");
        
        // Nominal values run from class0 to class(n-1), so noOfClasses must exceed every class
        // index passed to the print methods.
        for(int i = 0; i < this.noOfClasses-1; i++) {
        
            outputFile.append(CLASS_ATTRIBUTE + i).append(", ");
        }
        
        outputFile.append(CLASS_ATTRIBUTE + (this.noOfClasses-1)).append("}");
        outputFile.append("\n\n");
        
        //Add the data declaration.
        outputFile.append("@DATA\n");
    }
    
    /**
     * Prints the weighted features contained by the class instances.
     * @param classIndex The class (topic) index.
     * @param models An array of {@code VectorModels}.
     */
    public void printWeightedFeatures(int classIndex, VectorModel[] models) {  
        
        for(VectorModel model : models) {
            
            printWeightedInstance(classIndex, model);
        }
    }
    
    /**
     * Prints an individual instance with its weighted features.
     * @param classIndex The class (topic) index.
     * @param model A {@code VectorModels}.
     */
    private void printWeightedInstance(int classIndex, VectorModel model) {
        
        ArrayList<SortableFeature> sortedFeatures = new ArrayList<>();
        
        for(Map.Entry<String,Double> entry : model.getItemsFrequency().entrySet()) {
            
            Integer featureIndex = this.featureToIndex.get(entry.getKey());
            
            if(featureIndex != null) {
                
                double tf = entry.getValue();
                double idf = this.getIDF(entry.getKey());
                // TF-IDF weight: a term frequency of 3 with an IDF of 2 gives 6.
                double value =  tf * idf;
                SortableFeature feature = new SortableFeature(featureIndex, value);
                sortedFeatures.add(feature);
            }
        }
                
        Collections.sort(sortedFeatures);
            
        this.outputFile.append("{");
        
        for(SortableFeature feature : sortedFeatures) {
            
            this.outputFile.append(feature.getIndex() + " " + feature.getValue() + ", ");
        }
            
        this.outputFile.append(this.featureToIndex.size() + " \"" + CLASS_ATTRIBUTE + classIndex + "\"");
        outputFile.append("}\n");
    }
    
    /**
     * Updates the features of a document.
     * @param instances The {@code VectorModel} array holding the document models.
     */
    public void updateFeatures(VectorModel[] instances) { 
    
        //Update the features and the number of instances.
        this.totalInstances += instances.length;
        
        // Call for every class before printHeader, since the thresholds and the IDF use these
        // totals.
        for(VectorModel instance : instances) {
            
            this.totalModel.mergeModel(instance);
        }
    }
    //---------------------------------------------------------------------------------------------------------
}
