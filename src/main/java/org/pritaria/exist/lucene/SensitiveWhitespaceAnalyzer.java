/*
 * Variant of InsensitiveWhitespaceAnalyzer with the sensitive flag fixed to true.
 */
package org.pritaria.exist.lucene;

import org.apache.lucene.util.Version;

public class SensitiveWhitespaceAnalyzer extends InsensitiveWhitespaceAnalyzer {

    public SensitiveWhitespaceAnalyzer() {
        super(true);
    }

    /**
     * The Version argument is ignored.
     */
    public SensitiveWhitespaceAnalyzer(Version version) {
        this();
    }
}
