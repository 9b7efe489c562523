/*
 * Supplies statement text through createQuery and fills its placeholders through bind, with kind
 * choosing the table and statement for both. Placeholder numbers in bind must follow the column
 * order in the SQL exactly, so adding or reordering a column means changing both together. Both
 * update statements bind the entity's own id to the first SET column and to the WHERE clause, so
 * the row key stays unchanged.
 */
package offline.dao;

import app.preference.WorkSpecRecord;

import converters.WorkConverters;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import sqldb.EntityUpdateAdapter;
import sqldb.SqlDatabase;

import sqlite.SqlStatement;

import work.WorkConstraints;
import work.WorkData;

/**
 * Kind 0 deletes a downloaded area, kind 1 updates a downloaded area, any other kind updates a work spec row.
 */
public final class EntityMutationAdapter extends EntityUpdateAdapter {

    /**
     * Chosen at construction and read by createQuery, bind and bindArea, so one instance pairs a
     * statement with its matching binding.
     */
    public final int kind;
    /**
     * Holds the dao argument; the SqlDatabase goes to the superclass instead.
     */
    public final Object database;

    public EntityMutationAdapter(Object dao, SqlDatabase roomDatabase, int i) {
        super(roomDatabase, 0);
        this.kind = i;
        database = dao;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                // One placeholder; a NULL id matches no row, so nothing is deleted.
                return "DELETE FROM `downloaded_areas` WHERE `id` = ?";
            case 1:
                // 21 placeholders: 20 columns in table order, then the id again for WHERE. OR
                // ABORT makes a constraint violation abort this statement.
                return "UPDATE OR ABORT `downloaded_areas` SET `id` = ?,`name` = ?,`size` = ?,`actualSize` = ?,`created` = ?,`downLoading` = ?,`downloaded` = ?,`paused` = ?,`visibleOnMap` = ?,`identifier` = ?,`urlType` = ?,`startLevel` = ?,`number_levels` = ?,`numberTilesAtTopLevel` = ?,`numberTilesAtTopLevelDownloadedSofar` = ?,`timeToDownloadLatestTilePyramide` = ?,`swLat` = ?,`swLon` = ?,`neLat` = ?,`neLon` = ? WHERE `id` = ?";
            default:
                // 28 placeholders: 27 columns, then the id again for WHERE.
                return "UPDATE OR ABORT `WorkSpec` SET `id` = ?,`state` = ?,`worker_class_name` = ?,`input_merger_class_name` = ?,`input` = ?,`output` = ?,`initial_delay` = ?,`interval_duration` = ?,`flex_duration` = ?,`run_attempt_count` = ?,`backoff_policy` = ?,`backoff_delay_duration` = ?,`last_enqueue_time` = ?,`minimum_retention_duration` = ?,`schedule_requested_at` = ?,`run_in_foreground` = ?,`out_of_quota_policy` = ?,`period_count` = ?,`generation` = ?,`required_network_type` = ?,`requires_charging` = ?,`requires_device_idle` = ?,`requires_battery_not_low` = ?,`requires_storage_not_low` = ?,`trigger_content_update_delay` = ?,`trigger_max_content_delay` = ?,`content_uri_triggers` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(SqlStatement statement, Object obj) {
        WorkSpecRecord workSpec;
        switch (kind) {
            // Kinds 0 and 1 share bindArea, which switches on kind again to bind either the id
            // alone or the whole row.
            case 0:
                bindArea(statement, (DownloadedArea) obj);
                return;
            case 1:
                bindArea(statement, (DownloadedArea) obj);
                return;
            default:
                // Any kind other than 0 and 1 expects a WorkSpecRecord here; passing a
                // DownloadedArea throws ClassCastException.
                workSpec = (WorkSpecRecord) obj;
                String str = workSpec.id;
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(str, 1);
                }
                // Enum fields go through WorkConverters to integer columns, and booleans are bound
                // as 1 or 0.
                statement.bindLong(2, WorkConverters.stateToInt(workSpec.state));
                str = workSpec.workerClassName;
                if (str == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(str, 3);
                }
                str = workSpec.inputMergerClassName;
                if (str == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(str, 4);
                }
                // input and output are serialized to bytes; a null result is bound as NULL rather
                // than as an empty blob.
                byte[] bytes = WorkData.toByteArray(workSpec.input);
                if (bytes == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindBlob(5, bytes);
                }
                bytes = WorkData.toByteArray(workSpec.output);
                if (bytes == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindBlob(6, bytes);
                }
                statement.bindLong(7, workSpec.initialDelay);
                statement.bindLong(8, workSpec.intervalDuration);
                statement.bindLong(9, workSpec.flexDuration);
                statement.bindLong(10, workSpec.runAttemptCount);
                statement.bindLong(11, WorkConverters.backoffPolicyToInt(workSpec.backoffPolicy));
                statement.bindLong(12, workSpec.backoffDelayDuration);
                statement.bindLong(13, workSpec.lastEnqueueTime);
                statement.bindLong(14, workSpec.minimumRetentionDuration);
                statement.bindLong(15, workSpec.scheduleRequestedAt);
                statement.bindLong(16, workSpec.runInForeground ? 1 : 0);
                statement.bindLong(17, WorkConverters.outOfQuotaPolicyToInt(workSpec.outOfQuotaPolicy));
                statement.bindLong(18, workSpec.periodCount);
                statement.bindLong(19, workSpec.generation);
                WorkConstraints constraints = workSpec.constraints;
                // Constraint columns 20 to 27 are filled together: with no constraints object, all
                // eight are bound as NULL.
                if (constraints != null) {
                    statement.bindLong(20, WorkConverters.networkTypeToInt(constraints.requiredNetworkType));
                    statement.bindLong(21, constraints.requiresCharging ? 1 : 0);
                    statement.bindLong(22, constraints.requiresDeviceIdle ? 1 : 0);
                    statement.bindLong(23, constraints.requiresBatteryNotLow ? 1 : 0);
                    statement.bindLong(24, constraints.requiresStorageNotLow ? 1 : 0);
                    statement.bindLong(25, constraints.triggerContentUpdateDelay);
                    statement.bindLong(26, constraints.triggerMaxContentDelay);
                    statement.bindBlob(27, WorkConverters.triggersToBytes(constraints.contentUriTriggers));
                } else {
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                    statement.bindNull(25);
                    statement.bindNull(26);
                    statement.bindNull(27);
                }
                // The id is bound a second time, at index 28, for the WHERE clause.
                str = workSpec.id;
                if (str == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(str, 28);
                }
        }
    }

    /**
     * In this SqlStatement API, bindString and bindDouble take the value first and the index
     * second, while bindLong and bindBlob take the index first.
     */
    public final void bindArea(SqlStatement statement, DownloadedArea area) {
        switch (kind) {
            case 0:
                // The delete has a single placeholder, so only the id is bound.
                String id = area.areaId;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(id, 1);
                }
                return;
            default:
                id = area.areaId;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(id, 1);
                }
                String name = area.name;
                if (name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(name, 2);
                }
                statement.bindDouble(area.size, 3);
                // Integer fields are widened to long because bindLong is the only whole-number
                // binder used; booleans become 1 or 0 at indices 6 to 9.
                statement.bindLong(4, (long) area.actualSize);
                LocalDateTime created = area.created;
                String format = null;
                if (created == null) {
                    format = null;
                } else {
                    // Written as an ISO local date-time so that LocalDateTime.parse in findById
                    // and AreaQueryTask reads it back unchanged.
                    format = created.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
                }
                if (format == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(format, 5);
                }
                statement.bindLong(6, area.downLoading ? 1 : 0);
                statement.bindLong(7, area.downloaded ? 1 : 0);
                statement.bindLong(8, area.paused ? 1 : 0);
                statement.bindLong(9, area.visibleOnMap ? 1 : 0);
                format = area.identifier;
                if (format == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(format, 10);
                }
                format = area.urlType;
                if (format == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(format, 11);
                }
                statement.bindLong(12, (long) area.startLevel);
                statement.bindLong(13, (long) area.numberLevels);
                statement.bindLong(14, (long) area.numberTilesAtTopLevel);
                statement.bindLong(15, (long) area.numberTilesAtTopLevelDownloadedSoFar);
                statement.bindLong(16, area.timeToDownloadLatestTilePyramide);
                statement.bindDouble(area.swLat, 17);
                statement.bindDouble(area.swLon, 18);
                statement.bindDouble(area.neLat, 19);
                statement.bindDouble(area.neLon, 20);
                // The id is bound again at 21 for WHERE; since it equals the value at 1, the
                // update keeps the row's key.
                id = area.areaId;
                if (id == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(id, 21);
                }
        }
    }
}
