/*
 * Static shortcuts over the application's shared DaoSession for storing and listing voice-overs.
 */
package com.jalsator.texttospeechyuanli.greenDao;

import com.jalsator.texttospeechyuanli.MyApplication;

import java.util.List;

/**
 * The saved voice-overs.
 */
public class DbUtils {

    public static void save(MyVoiceEntity entity) {
        // A plain insert fills the entity's id from the new row; an id that is already in the
        // table makes it fail.
        MyApplication.getDaoSession().getMyVoiceEntityDao().insert(entity);
    }

    /**
     * All voice-overs, oldest first.
     */
    public static List<MyVoiceEntity> getData() {
        return MyApplication.getDaoSession().getMyVoiceEntityDao().loadAll();
    }
}
