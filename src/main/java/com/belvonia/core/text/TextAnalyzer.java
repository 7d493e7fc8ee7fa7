/*
 * Turns a piece of text into a set of lowercase keywords, with or without stemming, and drops stop
 * words. The stop-word list is read once per class from the comma-separated "stopwords" entry of
 * the com.belvonia.core.text.TextAnalyzer resource bundle. The constructor lowercases the text.
 * extractKeywords tokenizes it on its first call and caches the set. extractStemmedKeywords stems
 * each cached keyword and filters stop words a second time, because a stem can itself be a stop
 * word.
 */
package com.belvonia.core.text;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

public class TextAnalyzer {

    /**
     * Tokens are stored exactly as they appear in the bundle, with no trimming or lowercasing, so
     * a space after a comma becomes part of the next word.
     */
    private static HashSet STOP_WORDS = new HashSet();
    static {
        ResourceBundle bndl = ResourceBundle.getBundle("com.belvonia.core.text.TextAnalyzer");
        // ResourceBundle.getString throws MissingResourceException if the key is absent, and that
        // makes class initialization fail.
        String stopwords = bndl.getString("stopwords");
        StringTokenizer st = new StringTokenizer(stopwords, ",");
        while (st.hasMoreTokens()) {
            STOP_WORDS.add(st.nextToken());
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // members
    
    private String _rawText;
    private String _canonText;
    private HashSet _keywords;
    
    ///////////////////////////////////////////////////////////////////////////
    // public methods
    
    /**
     * Returns a set of stemmed keywords.
     */
    public Set extractStemmedKeywords() {
        // This set is built fresh on each call, because stems are not cached.
        HashSet result = new HashSet();
        Set keys = extractKeywords();
        for (Iterator i = keys.iterator(); i.hasNext();) {
            String word = stemWord((String) i.next());
            if (!isStopWord(word))
               result.add(word);
        }
        return result;
    }
    
    /**
     * Returns an unmodifiable set of non-stemmed keywords.
     */
    public synchronized Set extractKeywords() {
        // The set is built once and reused, and synchronized stops two threads from building it at
        // the same time.
        if (_keywords == null) {
            _keywords = new HashSet();

            StringTokenizer st = new StringTokenizer(_canonText, " \t\n\r\f,-;:.()/'\"");
            while (st.hasMoreTokens()) {
                String tok = st.nextToken();
                // Tokens shorter than three characters are dropped, so input "a" yields an empty
                // set while "fox" is kept.
                if (!isStopWord(tok) && tok.length() >= 3)
                    _keywords.add(tok);
            }
        }
        
        // Callers get a read-only view of the cached set, so they cannot change what later calls
        // return.
        return Collections.unmodifiableSet(_keywords);
    }

    ///////////////////////////////////////////////////////////////////////////
    // private methods

    private static final boolean isStopWord(String word) {
        return STOP_WORDS.contains(word);
    }
    
    private static final String stemWord(String word) {
        return Stemmer.stem(word);
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // constructor

    public TextAnalyzer(String text) {
        _rawText = text;
        // Lowercasing uses the default locale. A null text throws NullPointerException here.
        _canonText = text.toLowerCase();
    }

}
