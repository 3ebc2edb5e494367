/*
 * A regex tokenizer picks out each value. Unless the sensitive flag is set, a lowercase filter and
 * then an ASCII folding filter are chained after it. The no-argument and Version constructors both
 * give the insensitive form.
 */
package org.pritaria.exist.lucene;

import java.io.Reader;
import java.util.regex.Pattern;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.Tokenizer;
import org.apache.lucene.analysis.core.LowerCaseFilter;
import org.apache.lucene.analysis.miscellaneous.ASCIIFoldingFilter;
import org.apache.lucene.analysis.pattern.PatternTokenizer;
import org.apache.lucene.util.Version;

/**
 * Splits only on semicolons, without the whitespace around each value. Lowercased and ASCII-Folded unless sensitive
 */
public class InsensitiveSemicolonAnalyzer extends Analyzer {

    /**
     * Each match is a run of characters other than whitespace or semicolons, joined by inner
     * whitespace. For "Art History; Música ;x.y" the matches are "Art History", "Música" and
     * "x.y". A value of only whitespace yields no token.
     */
    private static final Pattern VALUE = Pattern.compile("[^;\\s]+(\\s+[^;\\s]+)*");

    private final boolean sensitive;

    public InsensitiveSemicolonAnalyzer(boolean sensitive) {
        this.sensitive = sensitive;
    }

    public InsensitiveSemicolonAnalyzer() {
        this.sensitive = false;
    }

    public InsensitiveSemicolonAnalyzer(Version version) {
        this();
    }

    @Override
    protected Analyzer.TokenStreamComponents createComponents(final String fieldName, final Reader reader) {
        // Group 0 makes each whole match a token instead of treating matches as split points.
        Tokenizer source = new PatternTokenizer(reader, VALUE, 0);
        TokenStream filter = null;
        if (!sensitive) {
            filter = new LowerCaseFilter(source);
            filter = new ASCIIFoldingFilter(filter);
        }
        // When filtered, the chain ends at the folding filter, so "Música" is emitted as "musica".
        return filter==null ? new TokenStreamComponents(source) : new TokenStreamComponents(source, filter);
    }
}
