/*
 * Loads one serialized String array per file in the input directory, treats each file as one
 * class, and writes feature and label files for three representation models in turn. For each
 * model, VectorModels builds per-document models and features over all classes together.
 * printFrequencyFeatures is then called once per class, in the order listFiles returned the files,
 * so each written class index is a file's position in that array. Every document yields one data
 * line, holding the feature count and then index:value pairs, and one label line.
 */
package Features;

import Classification.VectorModels;

import DataStructures.SortableFeature;

import Models.VectorModel;

import Utilities.ModelTypes.RepresentationModel;
import Utilities.SerializationUtilities;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Prints instances suitable for feature extraction to be performed from the 
 * slda package.
 * 
 */
public class PrintSLDA {   
    
    /**
     * Prints the frequency features contained by the class instances.
     * @param classIndex The class (topic) index.
     * @param cvf A {@code ClassificationVectorFeatures} object holding the features.
     * @param dataFile A {@code PrintWriter} holding the data file.
     * @param labelFile A {@code PrintWriter} holding the label file
     * @param models An array of {@code VectorModels}.
     * @return The empty documents of the class.
     */
    public static int printFrequencyFeatures(int classIndex, ClassificationVectorFeatures cvf, PrintWriter dataFile, PrintWriter labelFile, VectorModel[] models) {  
        
        // Counts documents whose feature list is empty; main adds these counts up across classes.
        int emptyDocuments = 0;
        
        for(VectorModel model : models) {
            
            ArrayList<SortableFeature> sortedFeatures = cvf.getFrequencyFeatures(model);
            
            // Empty documents are still written, as a line with only a zero count plus a label
            // line, so line k of the data file always pairs with line k of the label file.
            if(sortedFeatures.isEmpty()) {
                
                emptyDocuments++;
            }
            
            // Each number is right-aligned to width 10; for example, a count of 3 is written as
            // nine spaces, then "3", then a space.
            dataFile.append(String.format("%10d",sortedFeatures.size()) + " ");
            
            for(SortableFeature feature : sortedFeatures) {
                
                // The value is cast to int, which drops any fractional part, so 2.0 is written as
                // 2.
                dataFile.append(String.format("%10d",feature.getIndex()) + ":" + String.format("%10d",(int)feature.getValue()) + " ");
            }
            
            dataFile.append("\n");
            // The written label is the zero-based classIndex, while the console message below
            // shows classIndex+1.
            labelFile.append(String.format("%10d",classIndex) + "\n");
        }
        
        System.out.println("Empty documents for class " + (classIndex+1) + "\t:\t" + emptyDocuments + " (out of " + models.length + ")");
        
        return emptyDocuments;
    }
    
    /**
     * The main method.
     * @param args The command-line arguments.
     * @throws IOException The {@code IOException} object.
     */
    public static void main(String[] args) throws IOException {
        
        //Input-output.
        //---------------------------------------------------------------------------------------------------------
        double[] maximumCoverage = {1.0,1.0,1.0};
        // Entry i pairs with models[i]. The loop in main runs over maximumCoverage.length, so both
        // coverage arrays must have as many entries as models.
        double[] minimumCoverage = {0.001,0.001,0.0001};
        
        String dataInDir = "/home/researcher/Data/topicDetection/documents/serializedBlogs/";
        String dataOutFile = "/home/researcher/Data/topicDetection/slda/features";
        String labelOutFile = "/home/researcher/Data/topicDetection/slda/labels";
        //---------------------------------------------------------------------------------------------------------
        
        //Read the files.
        //---------------------------------------------------------------------------------------------------------
        File directory = new File(dataInDir);
        // listFiles returns null when the path is not a readable directory, which would fail on
        // the next line. Its order is not guaranteed, and that order sets the class indices.
        File[] textFiles = directory.listFiles();
        int noOfTopics = textFiles.length;
        String[][] instances = new String[noOfTopics][];
        
        for(int i = 0; i < noOfTopics; i++) {
            // The cast requires each file to hold a serialized String array, one entry per
            // document.
            instances[i] = (String[])SerializationUtilities.loadSerializedObject(textFiles[i].getAbsolutePath());
        }
        //---------------------------------------------------------------------------------------------------------
        
        //Create the models.
        //---------------------------------------------------------------------------------------------------------
        RepresentationModel[] models = {
            RepresentationModel.RAW_TOKEN_UNIGRAMS,
            RepresentationModel.RAW_TOKEN_BIGRAMS,
            RepresentationModel.RAW_TOKEN_TRIGRAMS,
        };
        //---------------------------------------------------------------------------------------------------------
        
        //Process each representation model separately.
        //---------------------------------------------------------------------------------------------------------
        for(int i = 0; i < maximumCoverage.length; i++) {
            
            System.out.println("\n\n\n\n\nCurrent representation model\t:\t" + models[i]);
            
            VectorModels vmcl = new VectorModels(maximumCoverage[i],minimumCoverage[i],instances);
            // Each model gets its own data and label files, named by the base path plus the
            // model's string form.
            FileWriter tempFW = new FileWriter(dataOutFile + models[i]);
            PrintWriter dataFile = new PrintWriter(tempFW,true);
            tempFW = new FileWriter(labelOutFile + models[i]);
            PrintWriter labelFile = new PrintWriter(tempFW,true);
            // The features are built after the models for the same representation, and are then
            // read through getClassificationVectorFeatures.
            vmcl.buildModels(models[i]);
            vmcl.buildFeatures(models[i]);
            
            double totalEmptyDocuments = 0;
            
            for(int topicIndex = 0; topicIndex < noOfTopics; topicIndex++) {
                
                // getVectorModels()[topicIndex] holds the per-document models of one class.
                totalEmptyDocuments += printFrequencyFeatures(topicIndex, vmcl.getClassificationVectorFeatures(), dataFile, labelFile, vmcl.getVectorModels()[topicIndex]);
            }
            
            System.out.println("Total empty documents\t:\t" + totalEmptyDocuments);
            
            // Autoflush on PrintWriter only fires for println, printf and format, so text written
            // with append may stay buffered until this flush.
            dataFile.flush();
            dataFile.close();
            labelFile.flush();
            labelFile.close();
        }
        //---------------------------------------------------------------------------------------------------------
    }    
}
