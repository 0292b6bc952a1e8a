/*
 * Runs ten-fold cross-validation over one serialized String array per class file. For each fold,
 * it builds vector models and features from the training documents only, then writes training and
 * test feature and label files. Test documents get fresh models from ModelFactory and are mapped
 * onto the training features through the shared ClassificationVectorFeatures. Unlike the
 * single-split printer, documents with no known feature are skipped entirely. Output goes to
 * per-fold directories named by the base path plus the fold number 1 to 10. FileWriter does not
 * create missing parent directories, so these must already exist.
 */
package Features;

import Classification.VectorModels;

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

/**
 * Prints instances suitable for feature extraction to be performed from the 
 * slda package.
 * 
 */
public class PrintSLDATenFoldCrossValidation {   
    
    //Fields.
    //---------------------------------------------------------------------------------------------------------
    /**
     * The number of folds.
     */
    private static final int NO_OF_FOLDS = 10;
    //---------------------------------------------------------------------------------------------------------
    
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
        
        // Counts the documents that are skipped because none of their features were found.
        int emptyDocuments = 0;
        
        for(VectorModel model : models) {
            
            ArrayList<SortableFeature> sortedFeatures = cvf.getFrequencyFeatures(model);
            
            // A skipped document gets neither a data line nor a label line, so the two files stay
            // aligned, but they may hold fewer lines than there are documents.
            if(sortedFeatures.isEmpty()) {
                
                emptyDocuments++;
            }
            
            else {
            
                // The feature count is written first, right-aligned to width 10.
                dataFile.append(String.format("%10d",sortedFeatures.size()) + " ");

                for(SortableFeature feature : sortedFeatures) {

                    // The value is truncated to int before writing.
                    dataFile.append(String.format("%10d",feature.getIndex()) + ":" + String.format("%10d",(int)feature.getValue()) + " ");
                }

                dataFile.append("\n");
                // The label is the zero-based class index, one line per written data line.
                labelFile.append(String.format("%10d",classIndex) + "\n");
            }
        }
        
        // The total shown is models.length, which includes the skipped documents.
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
        // Only entry 0 is read, because the models array below has a single entry.
        double[] minimumCoverage = {0.001,0.0,0.0};
        
        String dataInDir = "/home/researcher/Data/topicDetection/documents/serializedBlogs/";
        // One base path per representation. The fold number and "/" are appended, giving
        // directories ending it1 through it10.
        String[] dataOutDirectory = {
            "/home/researcher/Data/topicDetection/slda/tenFoldCrossValidation/tokenUnigrams/it"
        };
        //---------------------------------------------------------------------------------------------------------
        
        //Read the files.
        //---------------------------------------------------------------------------------------------------------
        File directory = new File(dataInDir);
        File[] textFiles = directory.listFiles();
        int noOfTopics = textFiles.length;
        String[][] instances = new String[noOfTopics][];
        
        for(int i = 0; i < noOfTopics; i++) {
            instances[i] = (String[])SerializationUtilities.loadSerializedObject(textFiles[i].getAbsolutePath());
            // Prints each class size, which sets the fold boundaries below.
            System.out.println(instances[i].length);
        }
        //---------------------------------------------------------------------------------------------------------
        
        //Create the models.
        //---------------------------------------------------------------------------------------------------------
        RepresentationModel[] models = {
            RepresentationModel.RAW_TOKEN_UNIGRAMS,
        };
        //---------------------------------------------------------------------------------------------------------
        
        //Run the cross-validation.
        //---------------------------------------------------------------------------------------------------------
        for(int foldIndex = 0; foldIndex < NO_OF_FOLDS; foldIndex++) {
            
            System.out.println("\n\nCurrent fold\t:\t" + foldIndex);
            
            // Arrays of a generic type cannot be created directly, so a raw ArrayList array is
            // cast, which is an unchecked cast.
            ArrayList<String>[] testingInstances = (ArrayList<String>[])new ArrayList[noOfTopics];
            ArrayList<String>[] trainingInstances = (ArrayList<String>[])new ArrayList[noOfTopics];
            
            
            for(int topicIndex = 0; topicIndex < noOfTopics; topicIndex++) {
                
                testingInstances[topicIndex] = new ArrayList<>();
                trainingInstances[topicIndex] = new ArrayList<>();
                int classSize = instances[topicIndex].length;
                int firstEndingPoint = -1;
                int lastEndingPoint = -1;
                
                // Fold 0 tests the last tenth, and fold k from 1 to 9 tests [(k-1)n/10, kn/10),
                // using integer division. With n = 25, fold 0 tests 22 to 24, fold 1 tests 0 to 1,
                // and fold 9 tests 20 to 21. The ten ranges together cover every index exactly
                // once.
                if(foldIndex == 0) {
                    
                    firstEndingPoint = ((NO_OF_FOLDS-1)*classSize)/NO_OF_FOLDS;
                    lastEndingPoint = classSize;
                }
                
                else {
                
                    firstEndingPoint = ((foldIndex-1)*classSize)/NO_OF_FOLDS;
                    lastEndingPoint = (foldIndex*classSize)/NO_OF_FOLDS;
                }
                
                System.out.println("\n\nClass size\t:\t" + classSize);
                System.out.println("First index\t:\t" + firstEndingPoint);
                System.out.println("Last index\t:\t" + lastEndingPoint);
                
                // The half-open range [firstEndingPoint, lastEndingPoint) becomes the test set.
                for(int j = firstEndingPoint; j < lastEndingPoint; j++) {
                    
                    testingInstances[topicIndex].add(instances[topicIndex][j]);
                }
                
                // Training takes everything before the test range and, in the next loop,
                // everything after it, keeping the original document order.
                for(int j = 0; j < firstEndingPoint; j++) {
                    
                    trainingInstances[topicIndex].add(instances[topicIndex][j]);
                }
                
                for(int j = lastEndingPoint; j < classSize; j++) {
                    
                    trainingInstances[topicIndex].add(instances[topicIndex][j]);
                }
            }
            
            int index = 0;
            // The lists are copied into arrays because the VectorModels constructor takes
            // String[][].
            String[][] testingArrayInstances = new String[noOfTopics][];
            String[][] trainingArrayInstances = new String[noOfTopics][];
            
            for(int topicIndex = 0; topicIndex < noOfTopics; topicIndex++) {
            
                index = 0;
                testingArrayInstances[topicIndex] = new String[testingInstances[topicIndex].size()];
                
                for(String instance : testingInstances[topicIndex]) {
                    
                    testingArrayInstances[topicIndex][index++] = instance;
                }
                
                index = 0;
                trainingArrayInstances[topicIndex] = new String[trainingInstances[topicIndex].size()];
                
                for(String instance : trainingInstances[topicIndex]) {
                    
                    trainingArrayInstances[topicIndex][index++] = instance;
                }
            }
            
            
            //Process each representation model separately.
            //-----------------------------------------------------------------------------------------------------
            for(int i = 0; i < models.length; i++) {

                System.out.println("\n\n\n\n\nCurrent representation model\t:\t" + models[i]);

                // Each fold gets four files: test features, train features, test labels and train
                // labels, each suffixed with the model name.
                FileWriter tempFW = new FileWriter(dataOutDirectory[i] + (foldIndex+1) + "/testFeatures" + models[i]);
                PrintWriter testDataFile = new PrintWriter(tempFW,true);
                
                tempFW = new FileWriter(dataOutDirectory[i] + (foldIndex+1) + "/trainFeatures" + models[i]);
                PrintWriter trainDataFile = new PrintWriter(tempFW,true);
                
                tempFW = new FileWriter(dataOutDirectory[i] + (foldIndex+1) + "/testLabels" + models[i]);
                PrintWriter testLabelFile = new PrintWriter(tempFW,true);
                
                tempFW = new FileWriter(dataOutDirectory[i] + (foldIndex+1) + "/trainLabels" + models[i]);
                PrintWriter trainLabelFile = new PrintWriter(tempFW,true);
            
                // Only training documents feed VectorModels, so the feature set and coverage
                // thresholds come from training data alone.
                VectorModels vmcl = new VectorModels(maximumCoverage[i],minimumCoverage[i],trainingArrayInstances);
                vmcl.buildModels(models[i]);
                vmcl.buildFeatures(models[i]);

                double totalEmptyDocuments = 0;
                
                //Print the training features.
                for(int topicIndex = 0; topicIndex < noOfTopics; topicIndex++) {

                    // Training documents with no feature are counted and skipped.
                    totalEmptyDocuments += printFrequencyFeatures(topicIndex, vmcl.getClassificationVectorFeatures(), trainDataFile, trainLabelFile, vmcl.getVectorModels()[topicIndex]);
                }
                
                System.out.println("Total empty training documents\t:\t" + totalEmptyDocuments);
                
                //Test.
                for(int topicIndex = 0; topicIndex < noOfTopics; topicIndex++) {
                    
                    int noOfDocuments = testingArrayInstances[topicIndex].length;
                    // Test documents are not part of vmcl; each is modelled separately, so its
                    // features are only matched against the training feature set.
                    VectorModel[] testModels = new VectorModel[noOfDocuments];
                    
                    for(int j = 0; j < noOfDocuments; j++) {
                        
                        testModels[j] = (VectorModel)ModelFactory.getModel(models[i], "testModel" + (j+1) + "Class" + (i+1));
                        // updateModel is fed the raw document text to fill the new model.
                        testModels[j].updateModel(testingArrayInstances[topicIndex][j]);
                    }
                    
                    // totalEmptyDocuments keeps growing here, so the next line reports training
                    // and test empty documents combined.
                    totalEmptyDocuments += printFrequencyFeatures(topicIndex, vmcl.getClassificationVectorFeatures(), testDataFile, testLabelFile, testModels);
                }
                
                System.out.println("Overall empty documents\t:\t" + totalEmptyDocuments);
                

                // Closing all four writers before the next model or fold flushes any buffered
                // append output.
                testDataFile.flush();
                testDataFile.close();
                trainDataFile.flush();
                trainDataFile.close();
                testLabelFile.flush();
                testLabelFile.close();
                trainLabelFile.flush();
                trainLabelFile.close();
            }
            //-----------------------------------------------------------------------------------------------------
        }
        //---------------------------------------------------------------------------------------------------------
    }    
}
