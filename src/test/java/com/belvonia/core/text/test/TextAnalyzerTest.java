/*
 * Exercises TextAnalyzer on short phrases. extractKeywords must lowercase the text and drop stop
 * words and short tokens. extractStemmedKeywords must also reduce words to their stems. A
 * one-letter input must give an empty set that is not null. Each case builds a new analyzer,
 * because an analyzer caches its keywords after the first call.
 */
package com.belvonia.core.text.test;

import com.belvonia.core.text.TextAnalyzer;

import java.util.Set;

import junit.framework.Assert;
import junit.framework.TestCase;

public class TextAnalyzerTest extends TestCase {

    public void testExtractStemmedKeywords() {
        // Only Exception is caught, so assertion failures reach JUnit directly.
        try {
            String text = "The quick brown fox jumped over the lazy dog";
            TextAnalyzer ta = new TextAnalyzer(text);
            Set keys = ta.extractStemmedKeywords();

            // "The" can never appear because the text is lowercased first. The "the" check is what
            // shows the stop list at work, since "the" meets the three-letter minimum.
            Assert.assertTrue("Failed to remove 'The'", !keys.contains("The"));
            Assert.assertTrue("Failed to remove 'the'", !keys.contains("the"));

            text = "afganistanis bombs";
            ta = new TextAnalyzer(text);
            keys = ta.extractStemmedKeywords();

            // Expects the stemmer to strip the plural "s", turning "afganistanis" into
            // "afganistani" and "bombs" into "bomb".
            Assert.assertTrue("Failed on 'afganistani'", keys.contains("afganistani"));
            Assert.assertTrue("Failed on 'bomb'", keys.contains("bomb"));

            // single word test
            text = "armaments";
            // The input has no delimiters, so the tokenizer yields a single token.
            ta = new TextAnalyzer(text);
            keys = ta.extractStemmedKeywords();

            Assert.assertTrue("Failed on single word test", keys.contains("armament"));
            
            // not enough to index
            text = "a";
            ta = new TextAnalyzer(text);
            keys = ta.extractStemmedKeywords();
            
            Assert.assertNotNull("keys is null", keys);
            // "a" is below the three-character minimum, so the set is empty whatever the stop list
            // holds.
            Assert.assertEquals("Wrong size", 0, keys.size());
        }
        catch (Exception e) {
            e.printStackTrace();
            Assert.fail("ERR: " + e);
        }
    }

    public void testExtractKeywords() {
        try {
            String text = "The quick brown fox jumped over the lazy dog";
            TextAnalyzer ta = new TextAnalyzer(text);
            Set keys = ta.extractKeywords();

            Assert.assertTrue("Failed to remove 'The'", !keys.contains("The"));
            Assert.assertTrue("Failed to remove 'the'", !keys.contains("the"));
            // "over" has four letters, so only the stop list can remove it.
            Assert.assertTrue("Failed to remove 'over'", !keys.contains("over"));

            Assert.assertTrue("Missing 'quick'", keys.contains("quick"));
            Assert.assertTrue("Missing 'brown'", keys.contains("brown"));
            // "fox" and "dog" have exactly three letters, the shortest length that is kept.
            Assert.assertTrue("Missing 'fox'", keys.contains("fox"));
            Assert.assertTrue("Missing 'lazy'", keys.contains("lazy"));
            Assert.assertTrue("Missing 'dog'", keys.contains("dog"));
            
            // not enough to index
            text = "a";
            ta = new TextAnalyzer(text);
            keys = ta.extractKeywords();
            
            Assert.assertNotNull("keys is null", keys);
            Assert.assertEquals("Wrong size", 0, keys.size());
        }
        catch (Exception e) {
            e.printStackTrace();
            Assert.fail("ERR: " + e);
        }
    }

    public TextAnalyzerTest(String name) { super(name); }
}
