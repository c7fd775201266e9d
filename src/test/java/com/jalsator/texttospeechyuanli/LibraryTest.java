/*
 * Builds library classes by hand on a bare Activity and checks how each one reports back. The ad
 * helper is checked through a listener that records each callback. The feedback list adapter is
 * checked by laying out its rows and reading their text and gravity.
 */
package com.jalsator.texttospeechyuanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.feedback.adapter.ReplyAdapter;
import com.example.feedback.service.entity.ReplyBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvovan.ad.utils.InsertAdUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The library modules' parts that nothing in the app opens, used as a library's caller would. */
public class LibraryTest extends AppTest {

    @Test
    public void insertAd_loadsNothing_andTellsTheListenerWhy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> told = new ArrayList<>();
        // Each callback adds a distinct entry, so the size and content of the list show which
        // callbacks ran and how often.
        new InsertAdUtils().loadInsertAd(activity, new InsertAdUtils.AdStateListener() {
            @Override
            public void onError(String msg) {
                told.add(msg);
            }

            @Override
            public void onClose() {
                told.add("close");
            }

            @Override
            public void onSuccses() {
                told.add("shown");
            }

            @Override
            public void onRenderFail(String str) {
                told.add("render failed");
            }
        });
        // After draining the looper exactly one callback has arrived, and its message must contain
        // the expected identifier.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, told.size());
        assertTrue(told.get(0).contains("947017861"));
    }

    @Test
    public void replyAdapter_showsRepliesLeftAndTheUsersMessagesRight() {
        // The TypeToken carries the generic List type that Gson needs to build ReplyBean items
        // from the JSON array.
        List<ReplyBean> messages = new Gson().fromJson("[{\"addtime\":\"2026-12-01 09:00\",\"describe\":\"声音合成失败\",\"type\":1},"
                + "{\"addtime\":\"2026-12-01 10:30\",\"describe\":\"已为您处理\",\"type\":2}]",
                new TypeToken<List<ReplyBean>>() { }.getType());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ReplyAdapter(messages));
        activity.setContentView(list);
        // The drain lets the RecyclerView lay out; both short rows fit, so two children exist.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getChildCount());
        TextView mine = list.getChildAt(0).findViewById(com.example.feedback.R.id.tv_content);
        TextView reply = list.getChildAt(1).findViewById(com.example.feedback.R.id.tv_content);
        assertEquals("声音合成失败", mine.getText().toString());
        // Masking keeps only the horizontal part of the gravity. A type 1 message is end-aligned,
        // and the type 2 reply below is start-aligned.
        assertEquals(Gravity.END, mine.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        assertEquals("已为您处理", reply.getText().toString());
        assertEquals(Gravity.START, reply.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        assertEquals("2026-12-01 10:30",
                ((TextView) list.getChildAt(1).findViewById(com.example.feedback.R.id.tv_time)).getText().toString());
    }
}
