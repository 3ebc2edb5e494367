/*
 * Compares how several analyzers split the same sample, "Art History; Música ;x.y", by running
 * each one over it and joining the emitted terms with "|". Each test pairs the case-insensitive
 * and case-sensitive form of one splitting rule.
 */
package org.pritaria.exist.lucene;

import java.io.IOException;
import java.util.StringJoiner;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AnalyzersTest {

    private static String tokens(Analyzer analyzer) throws IOException {
        StringJoiner tokens = new StringJoiner("|");
        try (TokenStream stream = analyzer.tokenStream("f", "Art History; Música ;x.y")) {
            CharTermAttribute term = stream.addAttribute(CharTermAttribute.class);
            // The TokenStream contract requires reset before the first incrementToken.
            stream.reset();
            while (stream.incrementToken()) {
                // term is one attribute object refilled for every token, so its current text is
                // added on each pass.
                tokens.add(term);
            }
        }
        return tokens.toString();
    }

    @Test
    public void punctuation() throws IOException {
        assertEquals("art|history|musica|x|y", tokens(new InsensitivePunctAnalyzer()));
        assertEquals("Art|History|Música|x|y", tokens(new SensitivePunctAnalyzer()));
    }

    @Test
    public void whitespace() throws IOException {
        assertEquals("art|history;|musica|;x.y", tokens(new InsensitiveWhitespaceAnalyzer()));
        assertEquals("Art|History;|Música|;x.y", tokens(new SensitiveWhitespaceAnalyzer()));
    }

    @Test
    public void semicolon() throws IOException {
        // Only the semicolon rule keeps "Art History" as one token, and it drops the spaces around
        // "Música".
        assertEquals("art history|musica|x.y", tokens(new InsensitiveSemicolonAnalyzer()));
        assertEquals("Art History|Música|x.y", tokens(new SensitiveSemicolonAnalyzer()));
    }

    @Test
    public void wholeValue() throws IOException {
        // The whole input comes back as a single unchanged token.
        assertEquals("Art History; Música ;x.y", tokens(new CaseSensitiveAllTokenAnalyzer()));
    }
}
