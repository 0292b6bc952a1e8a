/*
 * Turns text into word n-grams and passes them to VectorModel for counting. The text is lowercased
 * and split into word tokens, and each run of n consecutive tokens is joined by single spaces. If
 * tokenizing throws, the text is split by a fallback pattern instead and processing goes on.
 */
package Models;

import Utilities.ModelTypes;

import java.util.ArrayList;

public class RawTokenNGrams extends VectorModel {

    public RawTokenNGrams(int n, ModelTypes.RepresentationModel model, String iName){
        super(n, model, iName);
    }

    @Override
    public void updateModel(String text) {
        String[] tokens = null;
        try {
            tokens = getTokens(text);
        }
        catch (Exception exp) {
            exp.printStackTrace();
            System.err.println("Exception while parsing text\t:\t" + text);
            // The fallback split does not lowercase the text.
            tokens = text.split("(\\s+|[.,-;?]+)+");
        }
        int noOfTokens = tokens.length;

        ArrayList<String> features = new ArrayList<>();
        StringBuilder sb;

        // Slides a window of n tokens: with tokens a, b, c and n = 2 it yields "a b" and "b c".
        // Fewer than n tokens yields no features, but updateModel still counts the document.
        for (int j = 0; j <= noOfTokens - nSize; j++) {
            sb = new StringBuilder();
            for (int k = 0; k < nSize; k++) {
                sb.append(tokens[j + k]).append(" ");
            }
            // trim drops the space appended after the last token.
            features.add(sb.toString().trim());
        }
        updateModel(features);
    }

    private String[] getTokens(String text){
        ArrayList<String> filteredTokens = new ArrayList<>();
        // Splits on every non-word character and on underscore, so "Hello, World_x" gives "hello",
        // "", "world" and "x"; the empty piece is dropped below.
        String[] tokens = text.toLowerCase().split("[\\W_]");

        for (String token: tokens){
            String trimmedToken = token.trim();
            // filter out empty tokens
            if (trimmedToken.length() == 0)
                continue;
            filteredTokens.add(trimmedToken);
        }
        // Copies the kept tokens into a plain array of exactly their size.
        int index = 0;
        String[] tokenArray = new String[filteredTokens.size()];
        for (String token: filteredTokens){
            tokenArray[index++] = token;
        }
        return tokenArray;
    }

    /**
     * Stop-word test by exact, case-sensitive match against a fixed list of lowercase English
     * words.
     */
    private boolean isStopWord(String token){
        return token.equals("a")   || token.equals("an")    || token.equals("and")   || token.equals("are")   ||
                token.equals("as")  || token.equals("at")   || token.equals("be")    || token.equals("but")   ||
                token.equals("by")  || token.equals("for")  || token.equals("if")    || token.equals("in")    ||
                token.equals("into")|| token.equals("is")   || token.equals("it")    || token.equals("no")    ||
                token.equals("not") || token.equals("of")   || token.equals("on")    || token.equals("or")    ||
                token.equals("such")|| token.equals("that") || token.equals("the")   || token.equals("their") ||
                token.equals("then")|| token.equals("there")|| token.equals("these") || token.equals("they")  ||
                token.equals("this")|| token.equals("to")   || token.equals("was")   || token.equals("will")  ||
                token.equals("with");
    }
}
