/*
 * Maps LineHistoryInfoModel objects to rows of the LINE_HISTORY_INFO_MODEL SQLite table for
 * greenDAO, which calls these overrides when it inserts, updates, loads and deletes entities.
 * Properties fixes the order of the 28 columns. The CREATE TABLE text, the bind indexes in both
 * bindValues methods (ordinal plus one) and the cursor offsets in both readEntity methods all
 * follow that same order, so adding or moving a column means changing every one of them together.
 * Null fields stay unbound and read back as null, booleans travel as 1 or 0, and the row id that
 * SQLite assigns on insert is written back to the entity's id.
 */
package com.ixmetro.socket.http.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LINE_HISTORY_INFO_MODEL".
*/
public class LineHistoryInfoModelDao extends AbstractDao<LineHistoryInfoModel, Long> {

    /**
     * Public table name; createTable and dropTable repeat it as a quoted literal, so a rename must
     * change all three places.
     */
    public static final String TABLENAME = "LINE_HISTORY_INFO_MODEL";

    /**
     * Properties of entity LineHistoryInfoModel.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, entity field name, primary-key flag and
         * column name. The ordinal is the column's position in the table and in cursor rows, so Id
         * at ordinal 0 is read from offset + 0 and bound at statement index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Ip = new Property(1, String.class, "ip", false, "IP");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property Country = new Property(3, String.class, "country", false, "COUNTRY");
        public final static Property City = new Property(4, String.class, "city", false, "CITY");
        public final static Property Isp = new Property(5, String.class, "isp", false, "ISP");
        public final static Property Sn = new Property(6, String.class, "sn", false, "SN");
        public final static Property Server = new Property(7, String.class, "server", false, "SERVER");
        public final static Property Postal = new Property(8, String.class, "postal", false, "POSTAL");
        public final static Property Continent = new Property(9, String.class, "continent", false, "CONTINENT");
        public final static Property State = new Property(10, String.class, "state", false, "STATE");
        public final static Property IpTimeType = new Property(11, String.class, "ipTimeType", false, "IP_TIME_TYPE");
        public final static Property Region = new Property(12, String.class, "region", false, "REGION");
        public final static Property ServerPort = new Property(13, String.class, "serverPort", false, "SERVER_PORT");
        public final static Property Mark = new Property(14, String.class, "mark", false, "MARK");
        public final static Property ExpireTime = new Property(15, String.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property UseType = new Property(16, String.class, "useType", false, "USE_TYPE");
        public final static Property Port = new Property(17, String.class, "port", false, "PORT");
        /**
         * Online, IsProxy and Timestamp are Integer fields kept in INTEGER columns; they are bound
         * with bindLong, which widens the int, and read back with getInt.
         */
        public final static Property Online = new Property(18, Integer.class, "online", false, "ONLINE");
        public final static Property AreaUsed = new Property(19, String.class, "areaUsed", false, "AREA_USED");
        public final static Property BuyTime = new Property(20, String.class, "buyTime", false, "BUY_TIME");
        public final static Property ForwardIp = new Property(21, String.class, "forwardIp", false, "FORWARD_IP");
        public final static Property IsProxy = new Property(22, Integer.class, "isProxy", false, "IS_PROXY");
        public final static Property SessionId = new Property(23, String.class, "sessionId", false, "SESSION_ID");
        public final static Property Timestamp = new Property(24, Integer.class, "timestamp", false, "TIMESTAMP");
        public final static Property LineType = new Property(25, String.class, "lineType", false, "LINE_TYPE");
        /**
         * LineUse and Collect are Boolean fields kept in INTEGER columns as 1 or 0, since SQLite
         * has no separate boolean column type.
         */
        public final static Property LineUse = new Property(26, Boolean.class, "lineUse", false, "LINE_USE");
        public final static Property Collect = new Property(27, Boolean.class, "collect", false, "COLLECT");
    }


    /**
     * Takes the table and column setup from config alone, without a DaoSession.
     */
    public LineHistoryInfoModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but also hands the owning DaoSession to AbstractDao.
     */
    public LineHistoryInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index statements get the IF NOT EXISTS
        // clause, so running this on a database that already has them does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id gets no bound value when the entity's id is null, so SQLite assigns the next
        // AUTOINCREMENT value, and AUTOINCREMENT keeps the ids of deleted rows from being handed
        // out again. The unique index on IP that follows makes a plain insert fail with a
        // constraint error when its IP is already stored in another row. Rows whose IP is null
        // never collide, because SQLite treats nulls as distinct in unique indexes.
        db.execSQL("CREATE TABLE " + constraint + "\"LINE_HISTORY_INFO_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IP\" TEXT," + // 1: ip
                "\"USERNAME\" TEXT," + // 2: username
                "\"COUNTRY\" TEXT," + // 3: country
                "\"CITY\" TEXT," + // 4: city
                "\"ISP\" TEXT," + // 5: isp
                "\"SN\" TEXT," + // 6: sn
                "\"SERVER\" TEXT," + // 7: server
                "\"POSTAL\" TEXT," + // 8: postal
                "\"CONTINENT\" TEXT," + // 9: continent
                "\"STATE\" TEXT," + // 10: state
                "\"IP_TIME_TYPE\" TEXT," + // 11: ipTimeType
                "\"REGION\" TEXT," + // 12: region
                "\"SERVER_PORT\" TEXT," + // 13: serverPort
                "\"MARK\" TEXT," + // 14: mark
                "\"EXPIRE_TIME\" TEXT," + // 15: expireTime
                "\"USE_TYPE\" TEXT," + // 16: useType
                "\"PORT\" TEXT," + // 17: port
                "\"ONLINE\" INTEGER," + // 18: online
                "\"AREA_USED\" TEXT," + // 19: areaUsed
                "\"BUY_TIME\" TEXT," + // 20: buyTime
                "\"FORWARD_IP\" TEXT," + // 21: forwardIp
                "\"IS_PROXY\" INTEGER," + // 22: isProxy
                "\"SESSION_ID\" TEXT," + // 23: sessionId
                "\"TIMESTAMP\" INTEGER," + // 24: timestamp
                "\"LINE_TYPE\" TEXT," + // 25: lineType
                "\"LINE_USE\" INTEGER," + // 26: lineUse
                "\"COLLECT\" INTEGER);"); // 27: collect
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LINE_HISTORY_INFO_MODEL_IP ON \"LINE_HISTORY_INFO_MODEL\"" +
                " (\"IP\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error; SQLite
        // removes the IP index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LINE_HISTORY_INFO_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Fills an Android SQLiteStatement for an insert or update. The bind index is the Properties
     * ordinal plus one, because SQLite parameters start at 1, so ip at ordinal 1 goes to parameter
     * 2. The DatabaseStatement overload below must bind the same values at the same indexes.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, LineHistoryInfoModel entity) {
        // Statements are reused across entities, and null fields are skipped rather than bound.
        // Without this clear, a null field would keep the previous entity's value; cleared
        // parameters bind as SQL NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which lets SQLite choose the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // ip feeds the unique IP index, so binding an IP that another row already holds makes an
        // insert fail.
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(2, ip);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(5, city);
        }
 
        String isp = entity.getIsp();
        if (isp != null) {
            stmt.bindString(6, isp);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(7, sn);
        }
 
        String server = entity.getServer();
        if (server != null) {
            stmt.bindString(8, server);
        }
 
        String postal = entity.getPostal();
        if (postal != null) {
            stmt.bindString(9, postal);
        }
 
        String continent = entity.getContinent();
        if (continent != null) {
            stmt.bindString(10, continent);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(11, state);
        }
 
        String ipTimeType = entity.getIpTimeType();
        if (ipTimeType != null) {
            stmt.bindString(12, ipTimeType);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(13, region);
        }
 
        String serverPort = entity.getServerPort();
        if (serverPort != null) {
            stmt.bindString(14, serverPort);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(15, mark);
        }
 
        String expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindString(16, expireTime);
        }
 
        String useType = entity.getUseType();
        if (useType != null) {
            stmt.bindString(17, useType);
        }
 
        String port = entity.getPort();
        if (port != null) {
            stmt.bindString(18, port);
        }
 
        // The Integer is widened to long for bindLong; for example, online 1 is stored as INTEGER
        // 1.
        Integer online = entity.getOnline();
        if (online != null) {
            stmt.bindLong(19, online);
        }
 
        String areaUsed = entity.getAreaUsed();
        if (areaUsed != null) {
            stmt.bindString(20, areaUsed);
        }
 
        String buyTime = entity.getBuyTime();
        if (buyTime != null) {
            stmt.bindString(21, buyTime);
        }
 
        String forwardIp = entity.getForwardIp();
        if (forwardIp != null) {
            stmt.bindString(22, forwardIp);
        }
 
        Integer isProxy = entity.getIsProxy();
        if (isProxy != null) {
            stmt.bindLong(23, isProxy);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(24, sessionId);
        }
 
        // timestamp is an Integer, so any value it carries is limited to the 32-bit int range on
        // both write and read.
        Integer timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(25, timestamp);
        }
 
        String lineType = entity.getLineType();
        if (lineType != null) {
            stmt.bindString(26, lineType);
        }
 
        // true binds 1 and false binds 0, while a null Boolean stays NULL, so the column has three
        // possible states.
        Boolean lineUse = entity.getLineUse();
        if (lineUse != null) {
            stmt.bindLong(27, lineUse ? 1L: 0L);
        }
 
        Boolean collect = entity.getCollect();
        if (collect != null) {
            stmt.bindLong(28, collect ? 1L: 0L);
        }
    }

    /**
     * Does the same binding as the SQLiteStatement overload, through greenDAO's Database
     * abstraction; the two must list the same fields at the same indexes.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, LineHistoryInfoModel entity) {
        // Cleared for the same reason as above: skipped null fields must not inherit an earlier
        // entity's bindings.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(2, ip);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(5, city);
        }
 
        String isp = entity.getIsp();
        if (isp != null) {
            stmt.bindString(6, isp);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(7, sn);
        }
 
        String server = entity.getServer();
        if (server != null) {
            stmt.bindString(8, server);
        }
 
        String postal = entity.getPostal();
        if (postal != null) {
            stmt.bindString(9, postal);
        }
 
        String continent = entity.getContinent();
        if (continent != null) {
            stmt.bindString(10, continent);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(11, state);
        }
 
        String ipTimeType = entity.getIpTimeType();
        if (ipTimeType != null) {
            stmt.bindString(12, ipTimeType);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(13, region);
        }
 
        String serverPort = entity.getServerPort();
        if (serverPort != null) {
            stmt.bindString(14, serverPort);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(15, mark);
        }
 
        String expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindString(16, expireTime);
        }
 
        String useType = entity.getUseType();
        if (useType != null) {
            stmt.bindString(17, useType);
        }
 
        String port = entity.getPort();
        if (port != null) {
            stmt.bindString(18, port);
        }
 
        Integer online = entity.getOnline();
        if (online != null) {
            stmt.bindLong(19, online);
        }
 
        String areaUsed = entity.getAreaUsed();
        if (areaUsed != null) {
            stmt.bindString(20, areaUsed);
        }
 
        String buyTime = entity.getBuyTime();
        if (buyTime != null) {
            stmt.bindString(21, buyTime);
        }
 
        String forwardIp = entity.getForwardIp();
        if (forwardIp != null) {
            stmt.bindString(22, forwardIp);
        }
 
        Integer isProxy = entity.getIsProxy();
        if (isProxy != null) {
            stmt.bindLong(23, isProxy);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(24, sessionId);
        }
 
        Integer timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(25, timestamp);
        }
 
        String lineType = entity.getLineType();
        if (lineType != null) {
            stmt.bindString(26, lineType);
        }
 
        Boolean lineUse = entity.getLineUse();
        if (lineUse != null) {
            stmt.bindLong(27, lineUse ? 1L: 0L);
        }
 
        Boolean collect = entity.getCollect();
        if (collect != null) {
            stmt.bindLong(28, collect ? 1L: 0L);
        }
    }

    /**
     * Returns null both for a null entity and for an entity not yet inserted, whose id is still
     * null.
     */
    @Override
    public Long getKey(LineHistoryInfoModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity directly, so it expects a non-null entity; a result
     * of false means no row id has been assigned yet.
     */
    @Override 
    public boolean hasKey(LineHistoryInfoModel entity) {
        return entity.getId() != null;
    }

    /**
     * Builds a new entity from the cursor row, reading column offset + n for Properties ordinal n,
     * so offset lets this table's columns start partway through a wider row. The constructor
     * arguments must follow ordinal order, and SQL NULL becomes a Java null for every field
     * instead of 0 or false.
     */
    @Override
    public LineHistoryInfoModel readEntity(Cursor cursor, int offset) {
        // Boolean columns are read as getShort(...) != 0, so a stored 1 gives true, 0 gives false,
        // and any other non-zero value also gives true.
        LineHistoryInfoModel entity = new LineHistoryInfoModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ip
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // country
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // city
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // isp
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sn
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // server
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // postal
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // continent
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // state
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ipTimeType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // region
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // serverPort
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // mark
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // expireTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // useType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // port
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // online
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // areaUsed
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // buyTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // forwardIp
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // isProxy
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // sessionId
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // timestamp
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // lineType
            cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0, // lineUse
            cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0 // collect
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity, including its id, from the row at offset,
     * using the same column order and null handling as the constructor path above.
     */
    @Override
    public void readEntity(Cursor cursor, LineHistoryInfoModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCountry(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCity(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setServer(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPostal(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContinent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setState(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIpTimeType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRegion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setServerPort(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMark(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExpireTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUseType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPort(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setOnline(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setAreaUsed(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setBuyTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setForwardIp(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIsProxy(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setSessionId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTimestamp(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setLineType(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setLineUse(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setCollect(cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0);
    }
     
    /**
     * Receives the row id SQLite assigned on insert; storing it in the entity lets later updates
     * and deletes find the row by its key, and the same value is returned as the key.
     */
    @Override
    public final Long updateKeyAfterInsert(LineHistoryInfoModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Reads only the _id column at offset + 0 and returns null when it is SQL NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    

    /**
     * Tells greenDAO that entities of this type have setters, so it may refill an existing
     * instance through readEntity(cursor, entity, offset) rather than only building new ones.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
