/*
 * Turns text into word n-grams and passes the list to VectorModel for counting. Words come from
 * the graph library's word splitter, and each run of n consecutive words is joined with single
 * spaces. If the splitter throws, the text is split on non-word characters and underscores
 * instead.
 */
package Models;

import Utilities.ModelTypes;

import gr.demokritos.iit.jinsect.utils;

import java.util.ArrayList;

public class TokenNGrams extends VectorModel {

    public TokenNGrams(int n, ModelTypes.RepresentationModel model, String iName){
        super(n, model, iName);
    }

    @Override
    public void updateModel(String text) {
        String[] tokens = null;
        try {
            // Words taken here are neither lowercased nor stop-word filtered.
            tokens = utils.splitToWords(text);
        } catch (Exception exp) {
            exp.printStackTrace();
            System.err.println("Exception while parsing text\t:\t" + text);
            // This split keeps empty strings between adjacent separators, so they can end up
            // inside n-grams.
            tokens = text.split("[\\W_]");
        }
        int noOfTokens = tokens.length;

        ArrayList<String> features = new ArrayList<>();
        StringBuilder sb;

        // With words x, y, z and n = 3 there is one window, "x y z". Fewer than n words give an
        // empty list, which still counts as a document.
        for (int j = 0; j <= noOfTokens - nSize; j++) {
            sb = new StringBuilder();
            for (int k = 0; k < nSize; k++) {
                sb.append(tokens[j + k]).append(" ");
            }
            features.add(sb.toString().trim());
        }
        updateModel(features);
    }

    private String[] getTokens(String text){
        ArrayList<String> filteredTokens = new ArrayList<>();
        // Lowercases and splits on any character outside letters, digits and underscore, so unlike
        // RawTokenNGrams the underscore stays inside tokens.
        String[] tokens = text.toLowerCase().split("[^\\w]");

        for (String token: tokens){
            String trimmedToken = token.trim();
            // filter out empty tokens
            if (trimmedToken.length() == 0)
                continue;

            // filter stop words
            if (isStopWord(trimmedToken))
                continue;
            filteredTokens.add(trimmedToken);
        }
        int index = 0;
        // Copies the kept tokens into an array sized exactly to their count.
        String[] tokenArray = new String[filteredTokens.size()];
        for (String token: filteredTokens){
            tokenArray[index++] = token;
        }
        return tokenArray;
    }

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
