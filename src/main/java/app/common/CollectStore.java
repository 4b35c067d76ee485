/*
 * Each call fetches the DAO from the shared greenDAO session and runs one query or write, so
 * instances hold no state and any instance sees the same rows. Both tables get the same set of
 * operations: an exact match on ip, all rows of one type, six "contains" searches that each pass a
 * column to one private helper per table, and insert, update and delete of an entity. Reads return
 * greenDAO lists, which are empty rather than null when nothing matches.
 */
package app.common;

import android.content.Context;

import com.ixmetro.socket.app.AppApplication;
import com.ixmetro.socket.http.model.DaoSession;
import com.ixmetro.socket.http.model.LineCollectInfoModel;
import com.ixmetro.socket.http.model.LineCollectInfoModelDao;
import com.ixmetro.socket.http.model.LineHistoryInfoModel;
import com.ixmetro.socket.http.model.LineHistoryInfoModelDao;

import org.greenrobot.greendao.Property;

import java.util.List;

/**
 * Local store of collected lines (collect table) and recently used lines (history table), over
 * the two greenDAO DAOs of {@link AppApplication#daoSession}. A "type" is a line's ip_time_type
 * ("1", "3" or "6"); the "by field" queries keep rows of that type whose field contains the value.
 */
public final class CollectStore {

    /** The tables live in the app's one database, so the context is not needed to reach them. */
    public CollectStore(Context context) {
    }

    /**
     * Reads the static session on every call, so it must already be non-null before any method
     * here runs; otherwise the DAO getter call throws NullPointerException.
     */
    private static DaoSession session() {
        return AppApplication.daoSession;
    }

    /**
     * The DAO is looked up on each call rather than cached in a field, so every query always goes
     * through the session currently held by the application.
     */
    private static LineCollectInfoModelDao collectDao() {
        return session().getLineCollectInfoModelDao();
    }

    private static LineHistoryInfoModelDao historyDao() {
        return session().getLineHistoryInfoModelDao();
    }

    // ---------------------------------------------------------------------------------------
    // Collect table
    // ---------------------------------------------------------------------------------------

    public List<LineCollectInfoModel> queryCollects(String ip) {
        // Exact, whole-value match on the Ip column; every matching collected row is returned,
        // which can be more than one if the same ip was saved twice.
        return collectDao().queryBuilder().where(LineCollectInfoModelDao.Properties.Ip.eq(ip)).list();
    }

    /**
     * All collected rows of one type, for example every row whose IpTimeType is "3", with no
     * further filter.
     */
    public List<LineCollectInfoModel> queryLines(String type) {
        return collectDao().queryBuilder().where(LineCollectInfoModelDao.Properties.IpTimeType.eq(type)).list();
    }

    public List<LineCollectInfoModel> queryLinesByCountry(String type, String country) {
        return collectLike(type, LineCollectInfoModelDao.Properties.Country, country);
    }

    public List<LineCollectInfoModel> queryLinesByCity(String type, String city) {
        return collectLike(type, LineCollectInfoModelDao.Properties.City, city);
    }

    public List<LineCollectInfoModel> queryLinesByIp(String type, String ip) {
        return collectLike(type, LineCollectInfoModelDao.Properties.Ip, ip);
    }

    public List<LineCollectInfoModel> queryLinesByIsp(String type, String isp) {
        return collectLike(type, LineCollectInfoModelDao.Properties.Isp, isp);
    }

    /**
     * The zip search runs against the Postal column.
     */
    public List<LineCollectInfoModel> queryLinesByZip(String type, String zip) {
        return collectLike(type, LineCollectInfoModelDao.Properties.Postal, zip);
    }

    public List<LineCollectInfoModel> queryLinesByState(String type, String state) {
        return collectLike(type, LineCollectInfoModelDao.Properties.State, state);
    }

    /**
     * Update and delete find the row by the entity's key, so the model passed to them should be
     * one read back from this table.
     */
    public void insertCollect(LineCollectInfoModel model) {
        collectDao().insert(model);
    }

    public void updateCollect(LineCollectInfoModel model) {
        collectDao().update(model);
    }

    public void deleteCollect(LineCollectInfoModel model) {
        collectDao().delete(model);
    }

    // ---------------------------------------------------------------------------------------
    // History table
    // ---------------------------------------------------------------------------------------

    public List<LineHistoryInfoModel> query(String ip) {
        // History counterpart of queryCollects: an exact match on Ip in the history table.
        return historyDao().queryBuilder().where(LineHistoryInfoModelDao.Properties.Ip.eq(ip)).list();
    }

    public List<LineHistoryInfoModel> queryHistory(String type) {
        return historyDao().queryBuilder().where(LineHistoryInfoModelDao.Properties.IpTimeType.eq(type)).list();
    }

    public List<LineHistoryInfoModel> queryHistoryByCountry(String type, String country) {
        return historyLike(type, LineHistoryInfoModelDao.Properties.Country, country);
    }

    public List<LineHistoryInfoModel> queryHistoryByCity(String type, String city) {
        return historyLike(type, LineHistoryInfoModelDao.Properties.City, city);
    }

    public List<LineHistoryInfoModel> queryHistoryByIp(String type, String ip) {
        return historyLike(type, LineHistoryInfoModelDao.Properties.Ip, ip);
    }

    public List<LineHistoryInfoModel> queryHistoryByIsp(String type, String isp) {
        return historyLike(type, LineHistoryInfoModelDao.Properties.Isp, isp);
    }

    public List<LineHistoryInfoModel> queryHistoryByZip(String type, String zip) {
        return historyLike(type, LineHistoryInfoModelDao.Properties.Postal, zip);
    }

    public List<LineHistoryInfoModel> queryHistoryByState(String type, String state) {
        return historyLike(type, LineHistoryInfoModelDao.Properties.State, state);
    }

    public void insert(LineHistoryInfoModel model) {
        historyDao().insert(model);
    }

    public void update(LineHistoryInfoModel model) {
        historyDao().update(model);
    }

    public void deleteHistory(LineHistoryInfoModel model) {
        historyDao().delete(model);
    }

    /** Rows of the type whose column contains the value (a LIKE parameter). */
    private static List<LineCollectInfoModel> collectLike(String type, Property column, String value) {
        // Both conditions are ANDed. For type "1", column City and value "ber", the query is
        // IpTimeType = '1' AND City LIKE '%ber%', which matches "Berlin" because SQLite LIKE
        // ignores ASCII case; a % or _ inside the value also acts as a wildcard.
        return collectDao().queryBuilder().where(LineCollectInfoModelDao.Properties.IpTimeType.eq(type),
                column.like("%" + value + "%")).list();
    }

    /**
     * Same filter as collectLike, applied to the history table.
     */
    private static List<LineHistoryInfoModel> historyLike(String type, Property column, String value) {
        return historyDao().queryBuilder().where(LineHistoryInfoModelDao.Properties.IpTimeType.eq(type),
                column.like("%" + value + "%")).list();
    }
}
