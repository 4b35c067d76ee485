/*
 * Maps LineCollectInfoModel objects to rows of the LINE_COLLECT_INFO_MODEL SQLite table through
 * greenDAO's AbstractDao, keyed by a Long id stored in the _id column. The static createTable and
 * dropTable create or remove the table and its unique index on IP, and the table must exist before
 * any insert or query. On writes, greenDAO calls bindValues to put each non-null field into a
 * statement parameter, then updateKeyAfterInsert to copy the row id SQLite chose back into the
 * entity. On reads, readKey and the two readEntity methods take the same 28 columns from a cursor,
 * starting at a given offset, and turn SQL NULL into Java null. The Properties ordinals, the
 * CREATE TABLE column order, the bind positions and the cursor positions all describe one layout.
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
 * The generic arguments fix the entity type as LineCollectInfoModel and the key type as Long,
 * which matches the Long id returned by readKey, getKey and updateKeyAfterInsert.
 */
public class LineCollectInfoModelDao extends AbstractDao<LineCollectInfoModel, Long> {

    /**
     * The same name appears quoted inside the SQL of createTable and dropTable, so renaming the
     * table means changing all three places.
     */
    public static final String TABLENAME = "LINE_COLLECT_INFO_MODEL";

    /**
     * Properties of entity LineCollectInfoModel.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, a primary-key flag and its
         * column name. The ordinal equals the column's cursor position, so Id at 0 is read from
         * offset + 0 and Collect at 27 from offset + 27. Only Id is flagged as primary key, and
         * its column is _id rather than ID. Query conditions refer to these constants, for example
         * Properties.Ip for a lookup by address.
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
        public final static Property Online = new Property(18, Integer.class, "online", false, "ONLINE");
        public final static Property AreaUsed = new Property(19, String.class, "areaUsed", false, "AREA_USED");
        public final static Property BuyTime = new Property(20, String.class, "buyTime", false, "BUY_TIME");
        public final static Property ForwardIp = new Property(21, String.class, "forwardIp", false, "FORWARD_IP");
        public final static Property IsProxy = new Property(22, Integer.class, "isProxy", false, "IS_PROXY");
        public final static Property SessionId = new Property(23, String.class, "sessionId", false, "SESSION_ID");
        public final static Property Timestamp = new Property(24, Integer.class, "timestamp", false, "TIMESTAMP");
        public final static Property LineType = new Property(25, String.class, "lineType", false, "LINE_TYPE");
        public final static Property LineUse = new Property(26, Boolean.class, "lineUse", false, "LINE_USE");
        public final static Property Collect = new Property(27, Boolean.class, "collect", false, "COLLECT");
    }


    /**
     * Used when no DaoSession is given; the config alone carries the database and table this DAO
     * works on.
     */
    public LineCollectInfoModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor, but it also hands the DaoSession to AbstractDao so this DAO
     * belongs to that session.
     */
    public LineCollectInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table statement and the index statement gain IF NOT
        // EXISTS, so running this on a database that already has them does nothing. With false, a
        // second run makes SQLite throw on the existing table. The unique index allows at most one
        // row per IP value, so a plain insert of a second row with the same IP fails with a
        // constraint error. Rows whose IP is NULL do not clash with each other in SQLite.
        // AUTOINCREMENT on _id makes SQLite hand out ids that only grow and are not reused after
        // deletes.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here sets the cursor positions used by both readEntity methods.
        // To add or reorder a column, change the Properties index, this statement, both bindValues
        // methods and both readers together.
        db.execSQL("CREATE TABLE " + constraint + "\"LINE_COLLECT_INFO_MODEL\" (" +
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
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LINE_COLLECT_INFO_MODEL_IP ON \"LINE_COLLECT_INFO_MODEL\"" +
                " (\"IP\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this becomes DROP TABLE IF EXISTS, which does nothing on a fresh
        // database; with false it throws if the table is missing. SQLite drops the IP index along
        // with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LINE_COLLECT_INFO_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement whose 28 parameters follow the column order. Parameter
     * indices start at 1, so column n of createTable binds to index n + 1; for example, ip at
     * column 1 binds to index 2. This overload takes the Android SQLiteStatement. The one below
     * takes greenDAO's DatabaseStatement and must bind in exactly the same way.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, LineCollectInfoModel entity) {
        // The statement is reused, so bindings are cleared first. A field that is null now is
        // skipped below and so becomes NULL; without this step it would keep the value bound for
        // the previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which on an insert into the INTEGER PRIMARY KEY
        // column lets SQLite choose the next row id; a set id forces that exact row id.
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
 
        // Integer fields such as online, isProxy and timestamp are widened from int to long for
        // bindLong, and the readers fetch them back with getInt.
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
 
        // Booleans are stored as 1 or 0, and null as NULL: true binds 1L and false binds 0L. The
        // readers map any nonzero value back to true.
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
     * Mirror of the SQLiteStatement overload for greenDAO's DatabaseStatement. A change to either
     * must be made to both, or rows written through the two paths will differ.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, LineCollectInfoModel entity) {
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
     * Reads only the primary key, from position offset + 0; the isNull check turns a NULL _id into
     * a null key instead of calling getLong on it.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /**
     * Fills an existing entity in place instead of creating one, setting all 28 fields. The offset
     * lets the columns start later in the row; with offset 3, for example, id comes from position
     * 3 and ip from position 4.
     */
    @Override
    public void readEntity(Cursor cursor, LineCollectInfoModel entity, int offset) {
        // Each column is tested with isNull first, so SQL NULL always becomes a null field and the
        // typed getter is only called for non-null values.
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
        // getShort != 0 turns a stored 1 into true and a stored 0 into false; any other nonzero
        // value also reads as true.
        entity.setLineUse(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setCollect(cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0);
     }
    
    /**
     * Builds a new entity from one row by passing all 28 columns to the constructor by position.
     * The constructor's parameter order must therefore match the column order, with id first and
     * collect last. Nulls follow the same isNull rule as the in-place reader above.
     */
    @Override
    public LineCollectInfoModel readEntity(Cursor cursor, int offset) {
        LineCollectInfoModel entity = new LineCollectInfoModel(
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
     * Called after an insert with the row id SQLite returned. For example, if an entity inserted
     * with a null id gets row id 5, it then reports id 5 through getKey and hasKey. The same value
     * is returned as the key.
     */
    @Override
    public final Long updateKeyAfterInsert(LineCollectInfoModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity not yet inserted, since its id is
     * still null.
     */
    @Override
    public Long getKey(LineCollectInfoModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once an id is set, either by the caller or by updateKeyAfterInsert after an insert.
     */
    @Override
    public boolean hasKey(LineCollectInfoModel entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows updates, which write an existing row back through bindValues.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
