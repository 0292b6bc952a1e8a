/*
 * Expects SortableFeature.main to print 0, 1 and 2, one per line. Stripping carriage returns makes
 * the line-ending style irrelevant.
 */
package DataStructures;

import static org.junit.Assert.assertEquals;

import Utilities.Corpus;

import org.junit.Test;

public class SortableFeatureTest {

    @Test
    public void mainPrintsTheIndicesInAscendingOrder() throws Exception {
        String output = Corpus.capture(() -> SortableFeature.main(new String[0]));
        assertEquals("0\n1\n2\n", output.replace("\r", ""));
    }
}
