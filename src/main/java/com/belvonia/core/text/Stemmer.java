package com.belvonia.core.text;

import org.tartarus.snowball.ext.porterStemmer;

/**
 * The Porter stemmer, handed on to the Snowball implementation.
 */
public class Stemmer {

    /**
     * A new stemmer per call, since the Snowball stemmer keeps its word as state.
     */
    public static String stem(String word) {
        porterStemmer stemmer = new porterStemmer();
        // setCurrent, stem and getCurrent must run in this order; stem rewrites the current word.
        stemmer.setCurrent(word);
        stemmer.stem();
        return stemmer.getCurrent();
    }
}
