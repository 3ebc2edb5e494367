/*
 * Copies one eXist collection tree into a directory tree on disk as a scheduled job. execute
 * checks both parameters, borrows a broker as the system subject, opens the named collection under
 * a read lock and passes it to sync. sync writes each out-of-date resource, then recurses into
 * each child collection with a matching subdirectory. Every failure, including a missing
 * collection, reaches the scheduler as a JobException with JOB_ABORT.
 */
package org.pritaria.exist.jobs;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;

import org.exist.collections.Collection;
import org.exist.dom.persistent.BinaryDocument;
import org.exist.dom.persistent.DocumentImpl;
import org.exist.scheduler.JobException;
import org.exist.scheduler.UserJavaJob;
import org.exist.storage.BrokerPool;
import org.exist.storage.DBBroker;
import org.exist.storage.serializers.Serializer;
import org.exist.xmldb.XmldbURI;

import static org.exist.scheduler.JobException.JobExceptionAction.JOB_ABORT;
import static org.exist.storage.lock.Lock.LockMode.READ_LOCK;

/**
 * Syncs a collection to a folder, writing each resource whose file is missing or older
 */
public class DataSyncTask extends UserJavaJob {

    public static final String COLLECTION = "collection";

    public static final String DIR = "dir";

    private String name = "DataSyncTask";

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void execute(BrokerPool brokerpool, Map<String, ?> params) throws JobException {
        // The parameters are checked in this order before the pool is touched. A call missing both
        // reports collection, and a null pool is never used when a parameter is absent.
        for (String param : new String[]{COLLECTION, DIR}) {
            if (params.get(param) == null) {
                throw new JobException(JOB_ABORT, "Parameter required: "+param);
            }
        }
        String path = params.get(COLLECTION).toString();
        try (DBBroker broker = brokerpool.get(Optional.of(brokerpool.getSecurityManager().getSystemSubject()));
             Collection collection = broker.openCollection(XmldbURI.create(path), READ_LOCK)) {
            if (collection == null) {
                throw new JobException(JOB_ABORT, "Collection not found: "+path);
            }
            sync(broker, collection, Paths.get(params.get(DIR).toString()));
        } catch (Exception e) {
            throw new JobException(JOB_ABORT, e.getMessage());
        }
    }

    private void sync(DBBroker broker, Collection collection, Path dir) throws Exception {
        // This runs at every level of the recursion, so each subdirectory exists before files are
        // written into it.
        Files.createDirectories(dir);
        for (Iterator<DocumentImpl> i = collection.iterator(broker); i.hasNext(); ) {
            DocumentImpl doc = i.next();
            Path file = dir.resolve(doc.getFileURI().getCollectionPath());
            // A file is skipped when its modification time is at or after the resource's. With the
            // resource at 1000 ms, a file at 1000 ms is kept and one at 999 ms is rewritten.
            if (Files.exists(file) && Files.getLastModifiedTime(file).toMillis() >= doc.getLastModified()) {
                continue;
            }
            if (doc instanceof BinaryDocument) {
                try (OutputStream out = Files.newOutputStream(file)) {
                    broker.readBinaryResource((BinaryDocument) doc, out);
                }
            } else {
                // The serializer is borrowed from the broker and must be returned even when
                // writing fails, hence the finally.
                Serializer serializer = broker.borrowSerializer();
                try {
                    Files.writeString(file, serializer.serialize(doc));
                } finally {
                    broker.returnSerializer(serializer);
                }
            }
        }
        for (Iterator<XmldbURI> i = collection.collectionIterator(broker); i.hasNext(); ) {
            XmldbURI child = i.next();
            // Each child gets its own read lock, released only after its whole subtree has been
            // synced.
            try (Collection sub = broker.openCollection(collection.getURI().append(child), READ_LOCK)) {
                sync(broker, sub, dir.resolve(child.getCollectionPath()));
            }
        }
    }
}
