/*
 * Entry point to a greenDAO database with two tables, created through LineCollectInfoModelDao and
 * LineHistoryInfoModelDao. A DaoMaster wraps an open database, registers both DAO classes under
 * schema version 1, and creates DaoSession objects from the DAO configurations it holds.
 * OpenHelper creates both tables when the database is first opened. DevOpenHelper handles an
 * upgrade by dropping and recreating every table, so stored rows are lost. newDevSession chains
 * these steps: open a writable database, wrap it, then start a session.
 */
package com.ixmetro.socket.http.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value is passed to both the helper and AbstractDaoMaster. Raising it makes
     * DevOpenHelper.onUpgrade wipe and rebuild the tables on the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        LineCollectInfoModelDao.createTable(db, ifNotExists);
        LineHistoryInfoModelDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        LineCollectInfoModelDao.dropTable(db, ifExists);
        LineHistoryInfoModelDao.dropTable(db, ifExists);
    }

    /**
     * Each call builds a new DevOpenHelper and DaoMaster over its writable database. The name is
     * the database file name given to the helper.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a raw Android database in greenDAO's StandardDatabase adapter, then runs the
     * constructor that registers the DAOs.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration builds each DAO's DaoConfig into daoConfigMap, which newSession passes to
        // every DaoSession.
        registerDaoClass(LineCollectInfoModelDao.class);
        registerDaoClass(LineHistoryInfoModelDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With the default Session identity scope, repeated loads of one key within a session
        // return the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false requests tables without an if-not-exists guard. That is acceptable here
            // because onCreate runs only for a database that has just been created.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Runs when the stored schema version is below SCHEMA_VERSION. Every table is dropped
            // and onCreate rebuilds them empty, so all rows are lost.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
