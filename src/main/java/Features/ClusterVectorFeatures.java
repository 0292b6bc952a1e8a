package Features;

import Models.VectorModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import weka.core.Attribute;
import weka.core.Instances;
import weka.core.SparseInstance;

/**
 * Builds an unsupervised feature space without a class attribute. Attributes are plain numbered
 * features.
 */
public class ClusterVectorFeatures {

    /**
     * This is a fraction of the instance count, not an absolute count. For example, 1000 instances
     * give 5.
     */
    private static final double MINIMUM_FREQUENCY = 0.005;
    
    
    private ArrayList<Attribute> wekaAttributes;
    private HashMap<String, Integer> features;
    
    public ClusterVectorFeatures(VectorModel[] instances) {
        getFeatures(instances);
        buildWekaAttributes();
    }
   
    /**
     * Features are kept only if they pass the threshold in both datasets.
     */
    public ClusterVectorFeatures(VectorModel[] d1Instances, VectorModel[] d2Instances) {
        // features are restricted to terms common in both D1 & D2 datasets
        getCommonFeatures(d1Instances, d2Instances);
        buildWekaAttributes();
    }
    
    private void buildWekaAttributes() {
        this.wekaAttributes = new ArrayList<Attribute>();
        int noOfAttributes = this.features.size();
        for (int i=0; i<noOfAttributes; i++) {
            this.wekaAttributes.add(new Attribute("feat"+(i+1)));
        }
    }
    
    /**
     * Here the threshold is checked against each model's own document-frequency value, not a count
     * across models. There is no floor of 1, so fewer than 200 instances give 0, and any positive
     * value passes.
     */
    private void getCommonFeatures(VectorModel[] d1Instances, VectorModel[] d2Instances) {
        System.out.println("\n\nGetting common features...");
        
        int d1MinimumFrequency = (int) (d1Instances.length*MINIMUM_FREQUENCY);
        System.out.println("D1 minimum frequency\t:\t" + d1MinimumFrequency);
        HashSet<String> d1Features = new HashSet<String>();
        for (VectorModel model : d1Instances) {
            for (Map.Entry<String, Double> entry : model.getDocumentFrequency().entrySet()) {
                double docFrequency = entry.getValue();
                if (d1MinimumFrequency < docFrequency) {
                    d1Features.add(entry.getKey());
                }
            }
        }
        
        int d2MinimumFrequency = (int) (d2Instances.length*MINIMUM_FREQUENCY);
        System.out.println("D2 minimum frequency\t:\t" + d2MinimumFrequency);
        HashSet<String> d2Features = new HashSet<String>();
        for (VectorModel model : d2Instances) {
            for (Map.Entry<String, Double> entry : model.getDocumentFrequency().entrySet()) {
                double docFrequency = entry.getValue();
                if (d2MinimumFrequency < docFrequency) {
                    d2Features.add(entry.getKey());
                }
            }
        }
        
        // The intersection leaves only the terms that passed in both datasets.
        d1Features.retainAll(d2Features);
        int attributeIndex = 0;
        // Twice the size keeps the map below the default load factor, so it does not rehash while
        // being filled.
        this.features = new HashMap<String, Integer>(2*d1Features.size());
        for (String feature : d1Features) {
            this.features.put(feature, attributeIndex++);
        }
        
        System.out.println("Distinct common features\t:\t" + this.features.size());
    }
    
    private void getFeatures(VectorModel[] instances) {
        // The threshold is at least 1. For example, 1000 instances give 5, so a term has to appear
        // in 6 or more models because the test below is strict.
        int minimumFrequency = (int) Math.max(1, instances.length*MINIMUM_FREQUENCY);
        
        System.out.println("Minimum frequency\t:\t" + minimumFrequency);
        HashMap<String, Integer> distinctFeatures = new HashMap<String, Integer>();
        for (VectorModel model : instances) {
            for (Map.Entry<String, Double> entry : model.getDocumentFrequency().entrySet()) {
                Integer frequency = distinctFeatures.get(entry.getKey());
                if (frequency == null) {
                    frequency = new Integer(0);
                }
                
                // Adds one for each model whose document-frequency map holds the term, which
                // counts the models containing it.
                frequency++;
                distinctFeatures.put(entry.getKey(), frequency);
            }
        }
        
        int attributeIndex = 0;
        this.features = new HashMap<String, Integer>(2*distinctFeatures.size());
        for (Map.Entry<String, Integer> entry : distinctFeatures.entrySet()) {
            if (minimumFrequency < entry.getValue()) {
                this.features.put(entry.getKey(), attributeIndex++);
            }
        }

        System.out.println("Distinct features\t:\t" + this.features.size());
    }
    
    public Instances getFrequencyFeatures(VectorModel[] models) {
        Instances wekaInstances = new Instances("frequencyInstances", this.wekaAttributes, models.length);
        for (VectorModel model : models) {
            wekaInstances.add(getFrequencyInstance(model));
        }
        return wekaInstances;
    }

    public SparseInstance getFrequencyInstance(VectorModel model) {
        // The first pass counts the matching terms so the arrays are sized exactly. The second
        // pass fills them.
        int counter = 0;
        for (Map.Entry<String, Double> entry : model.getItemsFrequency().entrySet()) {
            if (features.containsKey(entry.getKey())) {
                counter++;
            }
        }
        
        int index = 0;
        int[] indices = new int[counter];
        double[] values = new double[counter];
        for (Map.Entry<String, Double> entry : model.getItemsFrequency().entrySet()) {
            if (features.containsKey(entry.getKey())) {
                indices[index] = features.get(entry.getKey());
                values[index] = entry.getValue();
                index++;
            }
        }
        
        // Every instance gets weight 1.0, and the attribute count is the number of features.
        return new SparseInstance(1.0, values, indices, features.size());
    }    
    
    public Instances getWeightedFeatures(VectorModel[] models) {
        Instances wekaInstances = new Instances("weightedInstances", this.wekaAttributes, models.length);
        for (VectorModel model : models) {
            // The number of models is passed as the document count used in the weighting.
            wekaInstances.add(getWeightedInstance(models.length, model));
        }
        return wekaInstances;
    }

    public SparseInstance getWeightedInstance(double noOfDocuments, VectorModel model) {
        int counter = 0;
        for (Map.Entry<String, Double> entry : model.getItemsFrequency().entrySet()) {
            if (features.containsKey(entry.getKey())) {
                counter++;
            }
        }
        
        int index = 0;
        int[] indices = new int[counter];
        double[] instanceValues = new double[counter];
        for (Map.Entry<String, Double> entry : model.getItemsFrequency().entrySet()) {
            if (features.containsKey(entry.getKey())) {
                double docFrequency = model.getDocumentFrequency().get(entry.getKey());
                // The ratio uses the model's own document frequency. For example, 100 documents
                // and a frequency of 4 multiply the term frequency by 25.
                double idf = noOfDocuments / docFrequency;
                instanceValues[index] = entry.getValue() * idf;
                indices[index] = features.get(entry.getKey());
                index++;
            }
        }
        
        return new SparseInstance(1.0, instanceValues, indices, features.size());
    }
    
}
