package app.common;

import android.content.Context;

import com.ixmetro.socket.app.AppApplication;
import com.ixmetro.socket.http.model.DaoSession;
import com.ixmetro.socket.http.model.LineCollectInfoModel;
import com.ixmetro.socket.http.model.LineCollectInfoModelDao;
import com.ixmetro.socket.http.model.LineHistoryInfoModel;
import com.ixmetro.socket.http.model.LineHistoryInfoModelDao;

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

    private static DaoSession session() {
        return AppApplication.daoSession;
    }

    private static LineCollectInfoModelDao collectDao() {
        return session().getLineCollectInfoModelDao();
    }

    private static LineHistoryInfoModelDao historyDao() {
        return session().getLineHistoryInfoModelDao();
    }

    // ---------------------------------------------------------------------------------------
    // Collect table
    // ---------------------------------------------------------------------------------------

    public List<LineCollectInfoModel> findByIp(String ip) {
        return collectDao().queryBuilder().where(LineCollectInfoModelDao.Properties.Ip.eq(ip)).list();
    }

    public List<LineCollectInfoModel> queryCollects(String ip) {
        return findByIp(ip);
    }

    public List<LineCollectInfoModel> queryLines(String type) {
        return collectDao().queryBuilder().where(LineCollectInfoModelDao.Properties.IpTimeType.eq(type)).list();
    }

    public List<LineCollectInfoModel> queryLinesByCountry(String type, String country) {
        return collectDao().queryBuilder().where(LineCollectInfoModelDao.Properties.IpTimeType.eq(type),
                LineCollectInfoModelDao.Properties.Country.like(contains(country))).list();
    }

    public List<LineCollectInfoModel> queryLinesByCity(String type, String city) {
        return collectDao().queryBuilder().where(LineCollectInfoModelDao.Properties.IpTimeType.eq(type),
                LineCollectInfoModelDao.Properties.City.like(contains(city))).list();
    }

    public List<LineCollectInfoModel> queryLinesByIp(String type, String ip) {
        return collectDao().queryBuilder().where(LineCollectInfoModelDao.Properties.IpTimeType.eq(type),
                LineCollectInfoModelDao.Properties.Ip.like(contains(ip))).list();
    }

    public List<LineCollectInfoModel> queryLinesByIsp(String type, String isp) {
        return collectDao().queryBuilder().where(LineCollectInfoModelDao.Properties.IpTimeType.eq(type),
                LineCollectInfoModelDao.Properties.Isp.like(contains(isp))).list();
    }

    public List<LineCollectInfoModel> queryLinesByZip(String type, String zip) {
        return collectDao().queryBuilder().where(LineCollectInfoModelDao.Properties.IpTimeType.eq(type),
                LineCollectInfoModelDao.Properties.Postal.like(contains(zip))).list();
    }

    public List<LineCollectInfoModel> queryLinesByState(String type, String state) {
        return collectDao().queryBuilder().where(LineCollectInfoModelDao.Properties.IpTimeType.eq(type),
                LineCollectInfoModelDao.Properties.State.like(contains(state))).list();
    }

    public void insertCollect(LineCollectInfoModel model) {
        collectDao().insert(model);
    }

    public void updateCollect(LineCollectInfoModel model) {
        collectDao().update(model);
    }

    public void delete(LineCollectInfoModel model) {
        collectDao().delete(model);
    }

    public void deleteLine(LineCollectInfoModel model) {
        delete(model);
    }

    public void deleteCollect(LineCollectInfoModel model) {
        delete(model);
    }

    // ---------------------------------------------------------------------------------------
    // History table
    // ---------------------------------------------------------------------------------------

    public List<LineHistoryInfoModel> query(String ip) {
        return historyDao().queryBuilder().where(LineHistoryInfoModelDao.Properties.Ip.eq(ip)).list();
    }

    public List<LineHistoryInfoModel> queryHistory(String type) {
        return historyDao().queryBuilder().where(LineHistoryInfoModelDao.Properties.IpTimeType.eq(type)).list();
    }

    public List<LineHistoryInfoModel> queryHistoryByCountry(String type, String country) {
        return historyDao().queryBuilder().where(LineHistoryInfoModelDao.Properties.IpTimeType.eq(type),
                LineHistoryInfoModelDao.Properties.Country.like(contains(country))).list();
    }

    public List<LineHistoryInfoModel> queryHistoryByCity(String type, String city) {
        return historyDao().queryBuilder().where(LineHistoryInfoModelDao.Properties.IpTimeType.eq(type),
                LineHistoryInfoModelDao.Properties.City.like(contains(city))).list();
    }

    public List<LineHistoryInfoModel> queryHistoryByIp(String type, String ip) {
        return historyDao().queryBuilder().where(LineHistoryInfoModelDao.Properties.IpTimeType.eq(type),
                LineHistoryInfoModelDao.Properties.Ip.like(contains(ip))).list();
    }

    public List<LineHistoryInfoModel> queryHistoryByIsp(String type, String isp) {
        return historyDao().queryBuilder().where(LineHistoryInfoModelDao.Properties.IpTimeType.eq(type),
                LineHistoryInfoModelDao.Properties.Isp.like(contains(isp))).list();
    }

    public List<LineHistoryInfoModel> queryHistoryByZip(String type, String zip) {
        return historyDao().queryBuilder().where(LineHistoryInfoModelDao.Properties.IpTimeType.eq(type),
                LineHistoryInfoModelDao.Properties.Postal.like(contains(zip))).list();
    }

    public List<LineHistoryInfoModel> queryHistoryByState(String type, String state) {
        return historyDao().queryBuilder().where(LineHistoryInfoModelDao.Properties.IpTimeType.eq(type),
                LineHistoryInfoModelDao.Properties.State.like(contains(state))).list();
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

    /** LIKE pattern that matches the value anywhere in the column. */
    private static String contains(String value) {
        return "%" + value + "%";
    }
}
