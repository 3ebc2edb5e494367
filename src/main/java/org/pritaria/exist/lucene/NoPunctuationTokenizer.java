package org.pritaria.exist.lucene;

import java.io.Reader;
import java.util.Arrays;

import org.apache.lucene.analysis.util.CharTokenizer;
import org.apache.lucene.util.AttributeFactory;

/**
 * Tokens are Words, whitespace/punctuation removed
 */
public class NoPunctuationTokenizer extends CharTokenizer {

    public static final char PUNCTS[] = {'.', ',', ';', '?', '!', ':', '[', ']', '(', ')', '{', '}', '"', '\''};

    static {
        // binarySearch in isTokenChar only gives correct answers on a sorted array, so this must
        // run before any lookup.
        Arrays.sort(PUNCTS);
    }

    public NoPunctuationTokenizer(Reader input) {
        super(input);
    }

    /**
     * Creates a new {@link NoPunctuationTokenizer} instance
     *
     * @param factory the attribute factory to use for this {@link org.apache.lucene.analysis.Tokenizer}
     * @param input   the input to split up into tokens
     */
    public NoPunctuationTokenizer(AttributeFactory factory, Reader input) {
        super(factory, input);
    }

    /**
     * Collects only characters which are neither whitespace nor punctuation.
     */
    @Override
    protected boolean isTokenChar(int c) {
        // A non-negative binarySearch result means the character is in PUNCTS, so it ends the
        // current token and is dropped.
        return !(Character.isWhitespace(c) || Arrays.binarySearch(PUNCTS, (char) c) >= 0);
    }
}
