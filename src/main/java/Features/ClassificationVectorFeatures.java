/*
 * Turns per-document vector models into Weka instances for classification, with one numeric
 * attribute per kept term and a nominal class attribute last. Calls must follow an order.
 * updateFeatures merges models into totalModel and counts them, and filterFeatures keeps and
 * numbers the terms whose document frequency lies within the coverage bounds. buildWekaAttributes
 * then creates the attribute list from that numbering, and only after that can the instance
 * methods build raw-frequency or tf-idf sparse rows. totalModel and totalInstances persist across
 * updateFeatures calls, so features reflect all models merged so far.
 */
package Features;

import DataStructures.SortableFeature;

import Models.VectorModel;

import Utilities.ModelFactory;
import Utilities.ModelTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import weka.core.Attribute;
import weka.core.Instances;
import weka.core.SparseInstance;

public class ClassificationVectorFeatures {

    /**
     * Floor on the kept document frequency, applied even when minimumCoverage times the instance
     * count is lower.
     */
    private static final int MINIMUM_FREQUENCY = 2;
    private static final String CLASS_ATTRIBUTE = "class";

    private double maximumCoverage;
    private double minimumCoverage;
    private int totalInstances; // number of instances
    private Attribute classAttribute;
    private ArrayList<String> classLabels;
    private ArrayList<Attribute> wekaAttributes;
    private HashMap<String, Integer> featureToIndex;
    private final VectorModel totalModel;

    public ClassificationVectorFeatures(double maxCov, double minCov, int noOfClasses, ModelTypes.RepresentationModel modelType) {
        this.maximumCoverage = maxCov;
        this.minimumCoverage = minCov;
        setClassAttribute(noOfClasses);
        this.totalInstances = 0;
        // The factory's model must be a VectorModel, or the cast throws ClassCastException.
        this.totalModel = (VectorModel) ModelFactory.getModel(modelType, "totalModel");
    }

    /**
     * Reads featureToIndex, so filterFeatures must have run first. Attribute feat(i+1) stands for
     * feature index i, and the class attribute lands at index featureToIndex.size().
     */
    public void buildWekaAttributes() {
        this.wekaAttributes = new ArrayList<Attribute>();
        int noOfAttributes = this.featureToIndex.size();
        for (int i = 0; i < noOfAttributes; i++) {
            this.wekaAttributes.add(new Attribute("feat" + (i + 1)));
        }

        this.wekaAttributes.add(classAttribute);
    }

    public void filterFeatures() {
        int index = 0;
        // Both bounds are fractions of totalInstances truncated to int. For example, 200 instances
        // with maximumCoverage 0.5 and minimumCoverage 0.005 give bounds 100 and max(2, 1.0) = 2,
        // keeping terms found in 2 to 99 documents, since the upper bound is exclusive.
        int maximumFrequency = (int) (this.maximumCoverage * this.totalInstances);
        int minimumFrequency = (int) Math.max(MINIMUM_FREQUENCY, minimumCoverage * this.totalInstances);
        System.out.println("Maximum frequency\t:\t" + maximumFrequency);
        System.out.println("Minimum frequency\t:\t" + minimumFrequency);
        System.out.println("Total instances\t:\t" + totalInstances);
        this.featureToIndex = new HashMap<String, Integer>();
        for (Map.Entry<String, Double> entry : this.totalModel.getDocumentFrequency().entrySet()) {
            if (minimumFrequency <= entry.getValue() && entry.getValue() < maximumFrequency) {
                // Indices follow HashMap iteration order, so they are dense from 0 but not tied to
                // any ordering of the terms.
                this.featureToIndex.put(entry.getKey(), index);
                index++;
            }
        }
        System.out.println("Distinct features\t:\t" + this.featureToIndex.size());
    }

    public ArrayList<Attribute> getAttributes() {
        return this.wekaAttributes;
    }


    /**
     * Applies the same filtering and index sort as the instance builders, but returns
     * SortableFeature objects without a class entry.
     */
    public ArrayList<SortableFeature> getFrequencyFeatures(VectorModel model) {
        ArrayList<SortableFeature> sortedFeatures = new ArrayList<SortableFeature>();
        for (Map.Entry<String, Double> entry : model.getItemsFrequency().entrySet()) {
            Integer featureIndex = featureToIndex.get(entry.getKey());
            if (featureIndex != null) {
                sortedFeatures.add(new SortableFeature(featureIndex, entry.getValue()));
            }
        }

        Collections.sort(sortedFeatures);
        return sortedFeatures;
    }

    /**
     * ***************************** FREQUENCY DATA *******************************
     */
    public Instances getFrequencyInstances(double weight, int classIndex, VectorModel[] models) {
        Instances wekaInstances = new Instances("frequencyInstances", this.wekaAttributes, models.length);
        for (VectorModel model : models) {
            wekaInstances.add(getFrequencyInstance(weight, classIndex, model));
        }
        wekaInstances.setClassIndex(featureToIndex.size());
        return wekaInstances;
    }

    public SparseInstance getFrequencyInstance(double weight, int classIndex, VectorModel model) {
        ArrayList<SortableFeature> sortedFeatures = new ArrayList<SortableFeature>();
        for (Map.Entry<String, Double> entry : model.getItemsFrequency().entrySet()) {
            Integer featureIndex = featureToIndex.get(entry.getKey());
            if (featureIndex != null) {
                sortedFeatures.add(new SortableFeature(featureIndex, entry.getValue()));
            }
        }

        Collections.sort(sortedFeatures);
        int index = 0;
        int[] indices = new int[sortedFeatures.size() + 1]; // +1 for the class label
        double[] values = new double[sortedFeatures.size() + 1]; // +1 for the class label
        for (SortableFeature feature : sortedFeatures) {
            indices[index] = feature.getIndex();
            values[index] = feature.getValue();
            index++;
        }

        // The class entry uses the largest index, so appending it after the sorted term indices
        // keeps the whole index array ascending. classIndex is the label's position, so 0 stands
        // for class1.
        indices[index] = featureToIndex.size();
        values[index] = classIndex;
        return new SparseInstance(weight, values, indices, wekaAttributes.size());
    }

    /**
     * ******************************** WEIGHTED DATA *****************************
     */
    private double getIDF(String term) {
        double noOfDocuments = this.totalModel.getDocumentFrequency().get(term);
        // Dividing an int by a Double gives floating-point division. For example, 100 instances
        // and a term in 10 documents give log10(10) = 1.
        return Math.log10(this.totalInstances / noOfDocuments);
    }

    // this method is used to produce weighted representations
    public Instances getWeightedInstances(double weight, int classIndex, VectorModel[] models) {
        Instances wekaInstances = new Instances("weightedInstances", this.wekaAttributes, models.length);
        for (VectorModel model : models) {
            wekaInstances.add(getWeightedInstance(weight, classIndex, model));
        }
        wekaInstances.setClassIndex(featureToIndex.size());
        return wekaInstances;
    }

    public SparseInstance getWeightedInstance(double weight, int classIndex, VectorModel model) {
        ArrayList<SortableFeature> sortedFeatures = new ArrayList<SortableFeature>();
        for (Map.Entry<String, Double> entry : model.getItemsFrequency().entrySet()) {
            Integer featureIndex = featureToIndex.get(entry.getKey());
            if (featureIndex != null) {
                double tf = entry.getValue();
                double idf = getIDF(entry.getKey());
                // This is tf-idf: a term seen 3 times in this document with an idf of 1 gets the
                // value 3.
                double value = tf * idf;
                sortedFeatures.add(new SortableFeature(featureIndex, value));
            }
        }

        Collections.sort(sortedFeatures);
        int index = 0;
        int[] indices = new int[sortedFeatures.size() + 1]; // +1 for the class label
        double[] values = new double[sortedFeatures.size() + 1]; // +1 for the class label
        for (SortableFeature feature : sortedFeatures) {
            indices[index] = feature.getIndex();
            values[index] = feature.getValue();
            index++;
        }

        indices[index] = featureToIndex.size();
        values[index] = classIndex;
        return new SparseInstance(weight, values, indices, wekaAttributes.size());
    }

    /**
     * Label names run from class1 to classN; position i in this list is the value i stored in each
     * instance.
     */
    private void setClassAttribute(int noOfClasses) {
        this.classLabels = new ArrayList<String>();
        for (int i = 0; i < noOfClasses; i++) {
            this.classLabels.add("class" + (i + 1));
        }
        this.classAttribute = new Attribute(CLASS_ATTRIBUTE, this.classLabels);
    }

    /**
     * Calls accumulate: each one adds to the count and merges into totalModel, so the features and
     * idf reflect every model passed in so far.
     */
    public void updateFeatures(VectorModel[] instances) {
        this.totalInstances += instances.length;

        for (VectorModel instance : instances) {
            this.totalModel.mergeModel(instance);
        }
    }
}
