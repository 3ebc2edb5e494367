/*
 * Variant of InsensitivePunctAnalyzer with the sensitive flag fixed to true.
 */
package org.pritaria.exist.lucene;

import org.apache.lucene.util.Version;

public class SensitivePunctAnalyzer extends InsensitivePunctAnalyzer {

    public SensitivePunctAnalyzer() {
        super(true);
    }

    /**
     * The Version argument is ignored.
     */
    public SensitivePunctAnalyzer(Version version) {
        this();
    }
}
