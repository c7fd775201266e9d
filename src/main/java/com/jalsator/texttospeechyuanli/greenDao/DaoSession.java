/*
 * Builds the one DAO of the schema from DaoMaster's shared config and registers it, so generic
 * session calls on MyVoiceEntity are routed to it.
 */
package com.jalsator.texttospeechyuanli.greenDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session over the app's database (insert, update, delete, load of MyVoiceEntity).
 */
public class DaoSession extends AbstractDaoSession {

    private final MyVoiceEntityDao myVoiceEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so this session gets its own identity scope; with Session scope,
        // loads within one session hand back the same cached object for each id.
        DaoConfig myVoiceEntityDaoConfig = daoConfigMap.get(MyVoiceEntityDao.class).clone();
        myVoiceEntityDaoConfig.initIdentityScope(type);
        myVoiceEntityDao = new MyVoiceEntityDao(myVoiceEntityDaoConfig, this);
        registerDao(MyVoiceEntity.class, myVoiceEntityDao);
    }

    public MyVoiceEntityDao getMyVoiceEntityDao() {
        return myVoiceEntityDao;
    }
}
