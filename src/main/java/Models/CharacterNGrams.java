/*
 * Turns each text into its overlapping character n-grams and hands that list to the shared
 * counting in VectorModel.
 */
package Models;

import Utilities.ModelTypes;

import java.util.ArrayList;

public class CharacterNGrams extends VectorModel {

    public CharacterNGrams(int n, ModelTypes.RepresentationModel model, String iName){
        super(n, model, iName);
    }

    private ArrayList<String> getNGrams(String text){
        ArrayList<String> ngrams = new ArrayList<>();
        // Number of start positions: for "abcd" with n = 3 it is 2, giving "abc" and "bcd". A text
        // shorter than n gives zero or a negative count, so no n-grams are produced.
        int length = text.length() - (nSize - 1);
        String term;

        for (int currentPosition = 0; currentPosition < length; currentPosition++) {
            term = text.substring(currentPosition, currentPosition + nSize);
            ngrams.add(term);
        }
        return ngrams;
    }

    @Override
    public void updateModel(String text) {
        updateModel(getNGrams(text));
    }
}
