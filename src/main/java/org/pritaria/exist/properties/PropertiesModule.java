/*
 * eXist XQuery internal module under the properties prefix that exposes one function,
 * LoadProperties, and holds the parameters passed to it. getBasePath reads and checks the
 * configured base directory on each call.
 */
package org.pritaria.exist.properties;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.exist.xquery.AbstractInternalModule;
import org.exist.xquery.FunctionDef;

public class PropertiesModule extends AbstractInternalModule {

    public static final String NAMESPACE_URI = "http://exist-db.org/xquery/properties";

    public static final String PREFIX = "properties";

    public final static String INCLUSION_DATE = "2020-07-20";
    public static final String RELEASED_IN_VERSION = "eXist-5.2.0";

    /**
     * Function table handed to the superclass, pairing each signature with its implementing class.
     */
    private final static FunctionDef[] functions = {
            new FunctionDef(LoadProperties.signature, LoadProperties.class)
    };

    /**
     * Parameter key for the base directory; only its first value is used.
     */
    public static final String BASE_PATH = "basePath";

    public PropertiesModule(Map<String, List<? extends Object>> parameters) {
        super(functions, parameters);
    }

    @Override
    public String getNamespaceURI() {
        return NAMESPACE_URI;
    }

    @Override
    public String getDefaultPrefix() {
        return PREFIX;
    }

    @Override
    public String getDescription() {
        // The description embeds INCLUSION_DATE, so changing that constant changes this text.
        return "A module for reading properties into a map, since "+INCLUSION_DATE;
    }

    @Override
    public String getReleaseVersion() {
        return RELEASED_IN_VERSION;
    }

    public String getBasePath() {
        List<String> basePath=(List<String>) getParameter(BASE_PATH);
        // A missing or empty parameter fails with IllegalStateException.
        if (basePath==null || basePath.isEmpty()) {
            throw new IllegalStateException("Parameter required: "+BASE_PATH);
        }
        File path=new File(basePath.get(0));
        // All three checks must pass; for example, a relative path such as props/ fails even if
        // readable.
        if (!(path.isDirectory()&&path.isAbsolute()&&path.canRead())) {
            throw new IllegalStateException("Not an absolute path or cannot be read: "+path.getPath());
        }
        // Returns the configured string as given, not path.getPath().
        return basePath.get(0);
    }
}
