/*
 * Pairs an integer feature index with a numeric value and an optional term, ordering instances by
 * index alone so that lists of them can be sorted into ascending index order.
 */
package DataStructures;

import java.util.ArrayList;
import java.util.Collections;

public class SortableFeature implements Comparable {

    private final int index;
    private final double value;
    private String term;


    public SortableFeature(int index, double value) {
        this.index = index;
        this.value = value;
    }

    /**
     * Only index is compared; value and term are ignored, so two features with equal indices
     * compare as 0.
     */
    public int compareTo(Object o) {
        SortableFeature otherSF = (SortableFeature) o;
        // For example, index 1 sorts before index 2.
        return Integer.compare(this.index, otherSF.getIndex());
    }

    public int getIndex() {
        return this.index;
    }

    public String getTerm() {
        return this.term;
    }

    public double getValue() {
        return this.value;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    /**
     * Features added with indices 0, 2, 1 are sorted and printed as 0, 1, 2 on separate lines.
     */
    public static void main(String[] args) {
        ArrayList<SortableFeature> features = new ArrayList<SortableFeature>();
        features.add(new SortableFeature(0, 0.0));
        features.add(new SortableFeature(2, 0.2));
        features.add(new SortableFeature(1, 0.1));

        Collections.sort(features);
        for (SortableFeature feature : features) {
            System.out.println(feature.getIndex());
        }
    }
}
