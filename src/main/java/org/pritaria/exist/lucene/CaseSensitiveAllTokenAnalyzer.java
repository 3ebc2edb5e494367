/*
 * Lucene analyzer with no filters whose tokenizer accepts every character as a token character, so
 * case, whitespace and punctuation are kept.
 */
package org.pritaria.exist.lucene;

import java.io.Reader;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.Tokenizer;
import org.apache.lucene.util.Version;

public class CaseSensitiveAllTokenAnalyzer extends Analyzer {

    /**
     * The Version argument is ignored.
     */
    public CaseSensitiveAllTokenAnalyzer(Version version) {
        this();
    }

    public CaseSensitiveAllTokenAnalyzer() {
    }

    @Override
    protected Analyzer.TokenStreamComponents createComponents(final String fieldName, final Reader reader) {
        Tokenizer source = new NoSeparatorTokenizer(reader);
        return new TokenStreamComponents(source);
    }

}
