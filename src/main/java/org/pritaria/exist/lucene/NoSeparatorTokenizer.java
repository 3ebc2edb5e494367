package org.pritaria.exist.lucene;

import java.io.Reader;

import org.apache.lucene.analysis.util.CharTokenizer;
import org.apache.lucene.util.AttributeFactory;

/**
 * Every character counts as part of a token, so the tokenizer never splits its input.
 */
public class NoSeparatorTokenizer extends CharTokenizer {

    public NoSeparatorTokenizer(Reader input) {
        super(input);
    }

    /**
     * Creates a new {@link NoSeparatorTokenizer} instance
     *
     * @param factory the attribute factory to use for this {@link org.apache.lucene.analysis.Tokenizer}
     * @param input   the input to split up into tokens
     */
    public NoSeparatorTokenizer(AttributeFactory factory, Reader input) {
        super(factory, input);
    }

    /**
     * Collects every character, so the whole input becomes one token.
     */
    @Override
    protected boolean isTokenChar(int c) {
        // Always true, so whitespace is kept inside the single token as well.
        return true;
    }
}
