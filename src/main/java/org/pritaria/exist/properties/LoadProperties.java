/*
 * Implements an XQuery function that loads a Java properties file into a map of string keys to
 * string values. eval normalizes the requested path and rejects any path that climbs above the
 * base path. It then opens the file under the base path taken from the owning PropertiesModule and
 * copies every property into a new map.
 */
package org.pritaria.exist.properties;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Properties;

import org.exist.dom.QName;
import org.exist.xquery.BasicFunction;
import org.exist.xquery.Cardinality;
import org.exist.xquery.FunctionSignature;
import org.exist.xquery.XPathException;
import org.exist.xquery.XQueryContext;
import org.exist.xquery.functions.map.MapType;
import org.exist.xquery.value.FunctionParameterSequenceType;
import org.exist.xquery.value.FunctionReturnSequenceType;
import org.exist.xquery.value.Sequence;
import org.exist.xquery.value.SequenceType;
import org.exist.xquery.value.StringValue;
import org.exist.xquery.value.Type;

/**
 * Reads a properties file, relative to the module's base path, into a map
 */
public class LoadProperties extends BasicFunction {

    public final static FunctionSignature signature = new FunctionSignature(
            new QName("load", PropertiesModule.NAMESPACE_URI, PropertiesModule.PREFIX),
            "Reads the properties file at $path, relative to the base path, into a map",
            new SequenceType[]{
                    new FunctionParameterSequenceType("path", Type.STRING, Cardinality.EXACTLY_ONE, "The file's path")
            },
            new FunctionReturnSequenceType(Type.MAP, Cardinality.EXACTLY_ONE, "each key to its value")
    );

    public LoadProperties(XQueryContext context, FunctionSignature signature) {
        super(context, signature);
    }

    @Override
    public Sequence eval(Sequence[] args, Sequence contextSequence) throws XPathException {
        Properties properties = new Properties();
        // normalize folds ".." segments first. So "x/../../p" becomes "../p" and is rejected
        // below, while "x/../p" becomes "p" and is allowed.
        Path path = Path.of(args[0].getStringValue()).normalize();
        if (path.startsWith("..")) {
            throw new XPathException(this, "Not under basePath: "+path);
        }
        // getBasePath throws IllegalStateException when the module has no basePath, which is why
        // that exception is caught here along with I/O errors.
        try (FileInputStream in = new FileInputStream(new File(((PropertiesModule) getParentModule()).getBasePath(), path.toString()))) {
            properties.load(in);
        } catch (IllegalStateException | IOException e) {
            // The query sees a missing base path or an unreadable file as an XPathException
            // carrying the original message.
            throw new XPathException(this, e.getMessage());
        }
        MapType map = new MapType(context);
        // An empty file gives an empty map. A key repeated in the file keeps its last value, since
        // Properties.load overwrites earlier entries.
        for (String key : properties.stringPropertyNames()) {
            map.add(new StringValue(this, key), new StringValue(this, properties.getProperty(key)));
        }
        return map;
    }
}
