/*
 * Keeps bag-of-items statistics across documents: the total item count, how often each item occurs
 * overall, and in how many documents it occurs. Subclasses turn text into item lists and call
 * updateModel once per document. mergeModel folds another model in as if it were one more
 * document.
 */
package Models;

import Utilities.ModelTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public abstract class VectorModel extends AbstractModel {

    /**
     * Sum of list sizes over every added document, duplicates included.
     */
    private double noOfTotalTerms = 0;
    /**
     * itemsFrequency counts every occurrence; documentFrequency counts each item at most once per
     * document.
     */
    private final HashMap<String, Double> documentFrequency, itemsFrequency;

    public VectorModel(int n, ModelTypes.RepresentationModel model, String iName) {
        super(n, model, iName);
        documentFrequency = new HashMap<>();
        itemsFrequency = new HashMap<>();
    }

    /**
     * Returns the map itself, so a caller that changes it changes this model.
     */
    public HashMap<String, Double> getDocumentFrequency() {
        return documentFrequency;
    }

    public HashMap<String, Double> getItemsFrequency() {
        return itemsFrequency;
    }

    public double getNoOfTotalTerms() {
        return noOfTotalTerms;
    }

    public void mergeModel(VectorModel otherModel) {
        noOfDocuments++;
        // The other model's term and occurrence counts are added in full.
        noOfTotalTerms += otherModel.getNoOfTotalTerms();

        for(Map.Entry<String, Double> entry: otherModel.getItemsFrequency().entrySet()) {
            Double frequency = itemsFrequency.get(entry.getKey());
            if (frequency == null)
                frequency = 0.0;

            frequency += entry.getValue();
            itemsFrequency.put(entry.getKey(), frequency);
        }

        // Each item known to the other model adds exactly one to document frequency, however many
        // documents it appeared in there.
        for(String item: otherModel.getDocumentFrequency().keySet()) {
            Double frequency = documentFrequency.get(item);
            if (frequency == null)
                frequency = 0.0;
            frequency++;
            documentFrequency.put(item, frequency);
        }
    }

    protected void updateModel(ArrayList<String> items) {

        noOfDocuments++;
        // Items ["a", "b", "a"] add 3 here, make itemsFrequency a=2 and b=1, and add 1 to the
        // document frequency of each of a and b.
        noOfTotalTerms += items.size();

        // update item Frequency
        for (String item : items) {
            Double frequency = itemsFrequency.get(item);
            if (frequency == null)
                frequency = 0.0;

            frequency++;
            itemsFrequency.put(item, frequency);
        }

        // update Document frequency data structure
        HashSet<String> distinctItems = new HashSet<>(2*items.size());
        // The set collapses repeats so a document counts once per item; its initial capacity is
        // twice the list size.
        distinctItems.addAll(items);
        for (String item : distinctItems) {
            Double frequency = documentFrequency.get(item);
            if (frequency == null)
                frequency = 0.0;

            frequency++;
            documentFrequency.put(item, frequency);
        }
    }
}
