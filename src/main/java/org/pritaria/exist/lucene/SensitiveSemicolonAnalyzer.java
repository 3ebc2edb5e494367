/*
 * Subclass of InsensitiveSemicolonAnalyzer that passes true to the parent's boolean constructor.
 */
package org.pritaria.exist.lucene;

import org.apache.lucene.util.Version;

public class SensitiveSemicolonAnalyzer extends InsensitiveSemicolonAnalyzer {

    public SensitiveSemicolonAnalyzer() {
        super(true);
    }

    /**
     * The Version argument is ignored.
     */
    public SensitiveSemicolonAnalyzer(Version version) {
        this();
    }
}
