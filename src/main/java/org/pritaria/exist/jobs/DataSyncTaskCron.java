/*
 * Subclass of DataSyncTask that only adds " Cron" to the inherited name.
 */
package org.pritaria.exist.jobs;

public class DataSyncTaskCron extends DataSyncTask {
    @Override
    public String getName() {
        return super.getName()+" Cron";
    }
}
