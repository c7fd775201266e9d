/*
 * Sets up the MY_VOICE_ENTITY schema: the constructor registers MyVoiceEntityDao's config, and
 * each newSession hands those configs to a DaoSession that builds the DAO. DevOpenHelper opens the
 * SQLite file and creates the table when the file is new.
 */
package com.jalsator.texttospeechyuanli.greenDao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app's database (schema version 1): creates the tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Must run before any newSession, since DaoSession looks this class up in daoConfigMap and
        // would fail on a missing entry.
        registerDaoClass(MyVoiceEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        return newSession(IdentityScopeType.Session);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database file name; an older schema is dropped and made again.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            MyVoiceEntityDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Raising SCHEMA_VERSION lands here: every saved voice-over is deleted and the empty
            // table is made anew.
            MyVoiceEntityDao.dropTable(db, true);
            onCreate(db);
        }
    }
}
