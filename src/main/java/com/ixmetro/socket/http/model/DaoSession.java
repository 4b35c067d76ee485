/*
 * A unit of work over the database that owns one DAO for each of the two entity types. Its
 * constructor copies each DAO's configuration from the map DaoMaster supplies and gives each copy
 * its own identity scope. DAOs are registered under their entity classes, which lets
 * AbstractDaoSession's generic entity methods find the right DAO for an object.
 */
package com.ixmetro.socket.http.model;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig lineCollectInfoModelDaoConfig;
    private final DaoConfig lineHistoryInfoModelDaoConfig;

    private final LineCollectInfoModelDao lineCollectInfoModelDao;
    private final LineHistoryInfoModelDao lineHistoryInfoModelDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // clone() leaves DaoMaster's shared config untouched. If the map has no entry for this DAO
        // class, get returns null and the clone call throws here.
        lineCollectInfoModelDaoConfig = daoConfigMap.get(LineCollectInfoModelDao.class).clone();
        lineCollectInfoModelDaoConfig.initIdentityScope(type);

        lineHistoryInfoModelDaoConfig = daoConfigMap.get(LineHistoryInfoModelDao.class).clone();
        lineHistoryInfoModelDaoConfig.initIdentityScope(type);

        lineCollectInfoModelDao = new LineCollectInfoModelDao(lineCollectInfoModelDaoConfig, this);
        lineHistoryInfoModelDao = new LineHistoryInfoModelDao(lineHistoryInfoModelDaoConfig, this);

        registerDao(LineCollectInfoModel.class, lineCollectInfoModelDao);
        registerDao(LineHistoryInfoModel.class, lineHistoryInfoModelDao);
    }

    /**
     * Empties both identity scopes, so later loads build fresh objects from the database instead
     * of returning cached ones.
     */
    public void clearDaoCaches() {
        lineCollectInfoModelDaoConfig.clearIdentityScope();
        lineHistoryInfoModelDaoConfig.clearIdentityScope();
    }

    public LineCollectInfoModelDao getLineCollectInfoModelDao() {
        return lineCollectInfoModelDao;
    }

    public LineHistoryInfoModelDao getLineHistoryInfoModelDao() {
        return lineHistoryInfoModelDao;
    }
}
