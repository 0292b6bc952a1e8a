/*
 * Builds Weka instances for clustering from vector models, with no class attribute and one numeric
 * attribute per term held by enough models. The constructors first choose and number the terms,
 * taken either from one dataset or as the terms passing the threshold in both of two datasets.
 * They then create the attribute list from that count. getFrequencyFeatures and
 * getWeightedFeatures map each model's item frequencies onto those indices as sparse rows,
 * dropping terms outside the chosen set.
 */
package Features;

import DataStructures.SortableFeature;

import Models.VectorModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import weka.core.Attribute;
import weka.core.Instances;
import weka.core.SparseInstance;

public class ClusterVectorFeatures {

    /**
     * The share of the instances that a term's model count must exceed; 0.005 is one model in
     * every 200.
     */
    private static final double MINIMUM_FREQUENCY = 0.005;
    
    
    private ArrayList<Attribute> wekaAttributes;
    /**
     * Maps each term to its attribute index, dense from 0 in hash iteration order.
     */
    private HashMap<String, Integer> features;
    
    public ClusterVectorFeatures(VectorModel[] instances) {
        // Order matters: buildWekaAttributes sizes its list from features, which must exist first.
        getFeatures(instances);
        buildWekaAttributes();
    }
   
    public ClusterVectorFeatures(VectorModel[] d1Instances, VectorModel[] d2Instances) {
        // features are restricted to terms common in both D1 & D2 datasets
        getCommonFeatures(d1Instances, d2Instances);
        buildWekaAttributes();
    }
    
    private void buildWekaAttributes() {
        this.wekaAttributes = new ArrayList<Attribute>();
        int noOfAttributes = this.features.size();
        // Attribute names run from feat1 to featN; position i in the list matches feature index i.
        for (int i=0; i<noOfAttributes; i++) {
            this.wekaAttributes.add(new Attribute("feat"+(i+1)));
        }
    }
    
    /**
     * Counts, for each dataset, the models that hold each term, as getFeatures does. There is no
     * floor of 1, so fewer than 200 instances give 0, and a term in any model passes.
     */
    private void getCommonFeatures(VectorModel[] d1Instances, VectorModel[] d2Instances) {
        System.out.println("\n\nGetting common features...");
        
        int d1MinimumFrequency = (int) (d1Instances.length*MINIMUM_FREQUENCY);
        System.out.println("D1 minimum frequency\t:\t" + d1MinimumFrequency);
        HashSet<String> d1Features = new HashSet<String>();
        for (Map.Entry<String, Integer> entry : countModels(d1Instances).entrySet()) {
            if (d1MinimumFrequency < entry.getValue()) {
                d1Features.add(entry.getKey());
            }
        }
        
        int d2MinimumFrequency = (int) (d2Instances.length*MINIMUM_FREQUENCY);
        System.out.println("D2 minimum frequency\t:\t" + d2MinimumFrequency);
        HashSet<String> d2Features = new HashSet<String>();
        for (Map.Entry<String, Integer> entry : countModels(d2Instances).entrySet()) {
            if (d2MinimumFrequency < entry.getValue()) {
                d2Features.add(entry.getKey());
            }
        }
        
        // The intersection keeps only terms that passed in both datasets, and indices are then
        // assigned from 0 in HashSet order.
        d1Features.retainAll(d2Features);
        int attributeIndex = 0;
        // A capacity of twice the entry count avoids rehashing under the default load factor.
        this.features = new HashMap<String, Integer>(2*d1Features.size());
        for (String feature : d1Features) {
            this.features.put(feature, attributeIndex++);
        }
        
        System.out.println("Distinct common features\t:\t" + this.features.size());
    }
    
    /**
     * Counts, for each term, the models whose document-frequency map holds it.
     */
    private HashMap<String, Integer> countModels(VectorModel[] instances) {
        HashMap<String, Integer> distinctFeatures = new HashMap<String, Integer>();
        for (VectorModel model : instances) {
            for (Map.Entry<String, Double> entry : model.getDocumentFrequency().entrySet()) {
                // A missing term starts at 0, so each count equals the number of models that list
                // the term.
                Integer frequency = distinctFeatures.get(entry.getKey());
                if (frequency == null) {
                    frequency = 0;
                }
                
                frequency++;
                distinctFeatures.put(entry.getKey(), frequency);
            }
        }
        return distinctFeatures;
    }
    
    private void getFeatures(VectorModel[] instances) {
        // The threshold is a truncated share with a floor of 1, and a term passes only when its
        // model count is strictly greater. For example, 1000 models give 5, so a term needs 6; 100
        // models give max(1, 0.5) = 1, so it needs 2.
        int minimumFrequency = (int) Math.max(1, instances.length*MINIMUM_FREQUENCY);
        
        System.out.println("Minimum frequency\t:\t" + minimumFrequency);
        HashMap<String, Integer> distinctFeatures = countModels(instances);
        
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
        // The capacity is the model count, and rows are added in array order, so row i comes from
        // models[i].
        Instances wekaInstances = new Instances("frequencyInstances", this.wekaAttributes, models.length);
        for (VectorModel model : models) {
            wekaInstances.add(getFrequencyInstance(model));
        }
        return wekaInstances;
    }

    public SparseInstance getFrequencyInstance(VectorModel model) {
        ArrayList<SortableFeature> sortedFeatures = new ArrayList<SortableFeature>();
        for (Map.Entry<String, Double> entry : model.getItemsFrequency().entrySet()) {
            Integer featureIndex = features.get(entry.getKey());
            if (featureIndex != null) {
                sortedFeatures.add(new SortableFeature(featureIndex, entry.getValue()));
            }
        }
        
        // SparseInstance needs its indices in ascending order.
        Collections.sort(sortedFeatures);
        int index = 0;
        // There is no class slot, unlike the classification rows: the arrays are exactly the
        // kept-term count, and the row width is features.size().
        int[] indices = new int[sortedFeatures.size()];
        double[] values = new double[sortedFeatures.size()];
        for (SortableFeature feature : sortedFeatures) {
            indices[index] = feature.getIndex();
            values[index] = feature.getValue();
            index++;
        }
        
        // Every instance gets weight 1.0.
        return new SparseInstance(1.0, values, indices, features.size());
    }    
    
    public Instances getWeightedFeatures(VectorModel[] models) {
        Instances wekaInstances = new Instances("weightedInstances", this.wekaAttributes, models.length);
        for (VectorModel model : models) {
            // models.length is the document count used in every row's weights.
            wekaInstances.add(getWeightedInstance(models.length, model));
        }
        return wekaInstances;
    }

    public SparseInstance getWeightedInstance(double noOfDocuments, VectorModel model) {
        ArrayList<SortableFeature> sortedFeatures = new ArrayList<SortableFeature>();
        for (Map.Entry<String, Double> entry : model.getItemsFrequency().entrySet()) {
            Integer featureIndex = features.get(entry.getKey());
            if (featureIndex != null) {
                // docFrequency comes from this model's own document-frequency map, and the weight
                // divides the document count by it with no logarithm. For example, 50 documents, a
                // document frequency of 1 and an item frequency of 3 give 3 * 50 = 150.
                double docFrequency = model.getDocumentFrequency().get(entry.getKey());
                double idf = noOfDocuments / docFrequency;
                sortedFeatures.add(new SortableFeature(featureIndex, entry.getValue() * idf));
            }
        }
        
        Collections.sort(sortedFeatures);
        int index = 0;
        int[] indices = new int[sortedFeatures.size()];
        double[] instanceValues = new double[sortedFeatures.size()];
        for (SortableFeature feature : sortedFeatures) {
            indices[index] = feature.getIndex();
            instanceValues[index] = feature.getValue();
            index++;
        }
        
        return new SparseInstance(1.0, instanceValues, indices, features.size());
    }
    
}
