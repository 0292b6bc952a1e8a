/*
 * Traces how a VectorModel counts. "a b a" then "a c" give a three occurrences, a document
 * frequency of 2, and five terms over two documents. Merging that model into one built from "a"
 * adds its occurrences (1 + 3 = 4, six terms) but only one document, so a's document frequency
 * becomes 1 + 1 = 2 and c's becomes 1.
 */
package Models;

import static org.junit.Assert.assertEquals;

import Utilities.Corpus;
import Utilities.ModelTypes.RepresentationModel;

import org.junit.Test;

public class VectorModelTest {

    @Test
    public void countsOccurrencesDocumentsAndAMergedModelAsOneDocument() {
        VectorModel model = Corpus.models(RepresentationModel.RAW_TOKEN_UNIGRAMS, "a b a")[0];
        model.updateModel("a c");
        assertEquals(3.0, model.getItemsFrequency().get("a"), 0);
        assertEquals(2.0, model.getDocumentFrequency().get("a"), 0);
        assertEquals(1.0, model.getDocumentFrequency().get("b"), 0);
        assertEquals(5.0, model.getNoOfTotalTerms(), 0);
        assertEquals(2.0, model.noOfDocuments, 0);

        VectorModel total = Corpus.models(RepresentationModel.RAW_TOKEN_UNIGRAMS, "a")[0];
        total.mergeModel(model);
        assertEquals(4.0, total.getItemsFrequency().get("a"), 0);
        assertEquals(2.0, total.getDocumentFrequency().get("a"), 0);
        assertEquals(1.0, total.getDocumentFrequency().get("c"), 0);
        assertEquals(6.0, total.getNoOfTotalTerms(), 0);
        assertEquals(2.0, total.noOfDocuments, 0);
    }
}
