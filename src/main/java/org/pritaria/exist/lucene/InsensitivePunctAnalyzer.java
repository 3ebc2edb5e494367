/*
 * Lucene analyzer that splits text at whitespace and the NoPunctuationTokenizer punctuation set.
 * Unless the sensitive flag is set, it then lowercases tokens and folds them to ASCII.
 */
package org.pritaria.exist.lucene;

import java.io.Reader;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.Tokenizer;
import org.apache.lucene.analysis.core.LowerCaseFilter;
import org.apache.lucene.analysis.miscellaneous.ASCIIFoldingFilter;
import org.apache.lucene.util.Version;

/**
 * Splits on whitespace and punctuation. Lowercased and ASCII-Folded unless sensitive
 */
public class InsensitivePunctAnalyzer extends Analyzer {

    /**
     * When true, tokens pass through unfiltered; when false, they are lowercased and folded.
     */
    private final boolean sensitive;

    public InsensitivePunctAnalyzer(boolean sensitive) {
        this.sensitive = sensitive;
    }

    public InsensitivePunctAnalyzer() {
        this.sensitive = false;
    }

    /**
     * The Version argument is ignored, giving the insensitive default.
     */
    public InsensitivePunctAnalyzer(Version version) {
        this();
    }

    @Override
    protected Analyzer.TokenStreamComponents createComponents(final String fieldName, final Reader reader) {
        Tokenizer source = new NoPunctuationTokenizer(reader);
        TokenStream filter = null;
        if (!sensitive) {
            filter = new LowerCaseFilter(source);
            filter = new ASCIIFoldingFilter(filter);
        }
        // With filters, the chain ends at the folding filter, so "Hello, Wörld" yields "hello" and
        // "world"; sensitive mode yields "Hello" and "Wörld".
        return filter==null ? new TokenStreamComponents(source) : new TokenStreamComponents(source, filter);
    }
}
