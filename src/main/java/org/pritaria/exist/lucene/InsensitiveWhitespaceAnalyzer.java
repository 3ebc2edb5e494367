/*
 * Lucene analyzer that splits only at whitespace, so punctuation stays inside tokens. Unless the
 * sensitive flag is set, tokens are then lowercased and folded to ASCII.
 */
package org.pritaria.exist.lucene;

import java.io.Reader;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.Tokenizer;
import org.apache.lucene.analysis.core.LowerCaseFilter;
import org.apache.lucene.analysis.core.WhitespaceTokenizer;
import org.apache.lucene.analysis.miscellaneous.ASCIIFoldingFilter;
import org.apache.lucene.util.Version;

/**
 * Splits only on whitespace. Lowercased and ASCII-Folded unless sensitive
 */
public class InsensitiveWhitespaceAnalyzer extends Analyzer {

    /**
     * When true, no filter is added and tokens keep their case and accents.
     */
    private final boolean sensitive;

    public InsensitiveWhitespaceAnalyzer(boolean sensitive) {
        this.sensitive = sensitive;
    }

    public InsensitiveWhitespaceAnalyzer() {
        this.sensitive = false;
    }

    /**
     * The Version argument is ignored, giving the insensitive default.
     */
    public InsensitiveWhitespaceAnalyzer(Version version) {
        this();
    }

    @Override
    protected Analyzer.TokenStreamComponents createComponents(final String fieldName, final Reader reader) {
        Tokenizer source = new WhitespaceTokenizer(reader);
        TokenStream filter = null;
        if (!sensitive) {
            filter = new LowerCaseFilter(source);
            filter = new ASCIIFoldingFilter(filter);
        }
        // For example, insensitive "Café, Bar" gives "cafe," and "bar", keeping the comma;
        // sensitive gives "Café," and "Bar".
        return filter==null ? new TokenStreamComponents(source) : new TokenStreamComponents(source, filter);
    }

}
