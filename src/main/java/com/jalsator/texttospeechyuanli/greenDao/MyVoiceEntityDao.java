/*
 * Maps MyVoiceEntity to the MY_VOICE_ENTITY table for greenDAO. DaoMaster's helper runs
 * createTable and dropTable, bindValues turns a bean into statement parameters on insert or
 * update, and readEntity builds a bean back from a cursor row. Both directions depend on the same
 * column order, fixed in Properties, with _id first.
 */
package com.jalsator.texttospeechyuanli.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_VOICE_ENTITY", in the form greenDAO's generator gives (its generator is a Gradle plugin).
 */
public class MyVoiceEntityDao extends AbstractDao<MyVoiceEntity, Long> {

    public static final String TABLENAME = "MY_VOICE_ENTITY";

    /**
     * Properties of entity MyVoiceEntity; the column order of the table.
     */
    public static class Properties {
        /**
         * The first argument is the column's position; it must match the CREATE TABLE order, the
         * bind indexes in bindValues and the offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Anchor = new Property(1, String.class, "anchor", false, "ANCHOR");
        public final static Property AudioId = new Property(2, String.class, "audioId", false, "AUDIO_ID");
        public final static Property AudioPath = new Property(3, String.class, "audioPath", false, "AUDIO_PATH");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property EdText = new Property(5, String.class, "edText", false, "ED_TEXT");
        public final static Property Text = new Property(6, String.class, "text", false, "TEXT");
        public final static Property IsHandler = new Property(7, boolean.class, "isHandler", false, "IS_HANDLER");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
    }

    public MyVoiceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // AUTOINCREMENT keeps ids from being reused after a delete; only the two primitive fields
        // are NOT NULL.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"MY_VOICE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"ANCHOR\" TEXT," +
                "\"AUDIO_ID\" TEXT," +
                "\"AUDIO_PATH\" TEXT," +
                "\"DATE\" TEXT," +
                "\"ED_TEXT\" TEXT," +
                "\"TEXT\" TEXT," +
                "\"IS_HANDLER\" INTEGER NOT NULL ," +
                "\"TYPE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_VOICE_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyVoiceEntity entity) {
        // Statements are reused, so old bindings are cleared first; any value skipped below then
        // goes in as NULL.
        stmt.clearBindings();
        // With no id, _id stays NULL and SQLite assigns the next one.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        String[] texts = {entity.getAnchor(), entity.getAudioId(), entity.getAudioPath(), entity.getDate(),
                entity.getEdText(), entity.getText()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                // Bind indexes are one-based and _id takes 1, so texts[0], the anchor, goes to 2
                // and texts[5], the text, goes to 7; the array order must follow the columns.
                stmt.bindString(i + 2, texts[i]);
            }
        }
        // The boolean is written as 1 or 0, and readEntity turns it back with != 0.
        stmt.bindLong(8, entity.getIsHandler() ? 1L : 0L);
        stmt.bindLong(9, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyVoiceEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MyVoiceEntity readEntity(Cursor cursor, int offset) {
        MyVoiceEntity entity = new MyVoiceEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyVoiceEntity entity, int offset) {
        // offset is where this entity's columns start in the row, so the fields are read at
        // offset, offset + 1 and so on, in Properties order.
        entity.setId(readKey(cursor, offset));
        entity.setAnchor(cursor.getString(offset + 1));
        entity.setAudioId(cursor.getString(offset + 2));
        entity.setAudioPath(cursor.getString(offset + 3));
        entity.setDate(cursor.getString(offset + 4));
        entity.setEdText(cursor.getString(offset + 5));
        entity.setText(cursor.getString(offset + 6));
        entity.setIsHandler(cursor.getShort(offset + 7) != 0);
        entity.setType(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(MyVoiceEntity entity, long rowId) {
        // After an insert the row id becomes the bean's id, which is how a saved MyVoiceEntity
        // learns its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyVoiceEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MyVoiceEntity entity) {
        // A null id means the bean was never stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
