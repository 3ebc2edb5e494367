/*
 * Exercises properties:load and DataSyncTask against an embedded eXist instance, started once for
 * the class from the built conf.xml. query runs XQuery as the system subject and returns the
 * result's string value. The tests use it both to check results and to seed the database.
 */
package org.pritaria.exist;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.exist.scheduler.JobException;
import org.exist.storage.BrokerPool;
import org.exist.storage.DBBroker;
import org.exist.test.ExistEmbeddedServer;
import org.exist.xquery.XPathException;
import org.junit.ClassRule;
import org.junit.Test;
import org.pritaria.exist.jobs.DataSyncTask;
import org.pritaria.exist.properties.PropertiesModule;

import static org.junit.Assert.*;

public class ExtensionTest {

    @ClassRule
    public static final ExistEmbeddedServer existDb = new ExistEmbeddedServer(null, Paths.get("target/classes/conf.xml").toAbsolutePath(), null, true, true);

    private static String query(String query) throws Exception {
        BrokerPool pool = existDb.getBrokerPool();
        try (DBBroker broker = pool.get(Optional.of(pool.getSecurityManager().getSystemSubject()))) {
            return pool.getXQueryService().execute(broker, query, null).getStringValue();
        }
    }

    @Test
    public void loadProperties() throws Exception {
        // This relies on the configured base path holding app.properties with a greeting key. The
        // second call climbs out with "..", which eval rejects.
        assertEquals("Hello from eXist-db", query("properties:load('app.properties')?greeting"));
        assertThrows(XPathException.class, () -> query("properties:load('../properties/app.properties')"));
        // A module built with no parameters fails only when its base path is read.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> new PropertiesModule(new HashMap<>()).getBasePath());
        assertEquals("Parameter required: basePath", e.getMessage());
    }

    @Test
    public void sync() throws Exception {
        // Seeds /db/data with an XML document, a text resource and a nested collection. This way
        // the sync covers both write branches and the recursion.
        query("let $c := xmldb:create-collection('/db', 'data') return (xmldb:store($c, 'a.xml', <a/>),"
                + " xmldb:store($c, 'b.txt', 'text', 'text/plain'), xmldb:store(xmldb:create-collection($c, 'sub'), 'c.xml', <c/>))");
        Path dir = Files.createTempDirectory("sync");
        Map<String, String> params = Map.of("collection", "/db/data", "dir", dir.toString());
        new DataSyncTask().execute(existDb.getBrokerPool(), params);
        assertEquals("<c/>", Files.readString(dir.resolve("sub/c.xml")));
        // Writing a.xml now gives it a time later than the stored resource, so the second run must
        // leave it alone. b.txt is set to time 0, which is older, so it must be overwritten.
        Files.writeString(dir.resolve("a.xml"), "up to date");
        Files.writeString(dir.resolve("b.txt"), "old");
        Files.setLastModifiedTime(dir.resolve("b.txt"), FileTime.fromMillis(0));
        new DataSyncTask().execute(existDb.getBrokerPool(), params);
        assertEquals("up to date", Files.readString(dir.resolve("a.xml")));
        assertEquals("text", Files.readString(dir.resolve("b.txt")));
    }

    @Test
    public void syncParameterRequired() {
        // The pool is null but never used, because the missing collection parameter aborts the job
        // first.
        JobException e = assertThrows(JobException.class, () -> new DataSyncTask().execute(null, Map.of("dir", "none")));
        assertEquals("Parameter required: collection", e.getMessage());
    }
}
