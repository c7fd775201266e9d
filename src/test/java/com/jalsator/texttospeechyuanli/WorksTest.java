package com.jalsator.texttospeechyuanli;

import static com.jalsator.texttospeechyuanli.PayTest.click;
import static com.jalsator.texttospeechyuanli.PayTest.tab;
import static com.jalsator.texttospeechyuanli.PayTest.text;
import static com.jalsator.texttospeechyuanli.PayTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.MainEvent;
import com.jalsator.texttospeechyuanli.entry.MyWorkEntry;
import com.jalsator.texttospeechyuanli.fragment.mine.SetCailingActivity;
import com.jalsator.texttospeechyuanli.fragment.mine.UploadedWorkActivity;
import com.jalsator.texttospeechyuanli.fragment.mine.WorkActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** My works and ringback tones (J-C52-C62). */
public class WorksTest extends AppTest {

    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void storageGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** A work file of that length (ms), as the device's media framework reports it. */
    static String work(String dir, String name, int millis) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("work " + name).getBytes("UTF-8"));
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + millis);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(millis, 0));
        return file.getPath();
    }

    /** The works screen MineFragment opens from that entry. */
    static Activity openWorks(int entry) {
        click(tab(8).findViewById(entry));
        Intent intent = nextStarted();
        assertEquals(WorkActivity.class.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    /** The list's row of the work file whose name starts with that title, scrolled into view. */
    static View row(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MyWorkEntry) list.getAdapter().getItem(i)).getWorkName().startsWith(title)) {
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no row " + title);
    }

    static void confirmDelete(View row) {
        click(row.findViewById(R.id.del_iv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.exit_login_btn));
    }

    @Test
    public void audioWorks_listed_playOneThenAnother_andDelete() throws Exception {
        String morning = work(Constants.WORK_PATH, "早安 问候 01.mp3", 3000);
        work(Constants.WORK_PATH, "晚安 02.mp3", 3000);
        Activity works = openWorks(R.id.audioWork_ll);
        ListView audio = works.findViewById(R.id.audio_lv);
        assertEquals(View.VISIBLE, audio.getVisibility());
        int count = audio.getAdapter().getCount();
        assertEquals(new File(Constants.WORK_PATH).list((dir, name) -> name.endsWith(".mp3")).length, count);

        click(row(audio, "早安 问候").findViewById(R.id.play_iv));
        assertTrue(players.get(0).isPlaying());
        click(row(audio, "晚安").findViewById(R.id.play_iv));
        assertTrue(players.get(0).isPlaying());
        assertEquals(3, row(audio, "早安 问候").findViewById(R.id.play_iv).getTag());
        assertEquals(1, row(audio, "晚安").findViewById(R.id.play_iv).getTag());
        click(row(audio, "晚安").findViewById(R.id.play_iv));
        assertFalse(players.get(0).isPlaying());

        click(works.findViewById(R.id.iv_right));
        confirmDelete(row(audio, "早安 问候"));
        assertFalse(new File(morning).exists());
        assertEquals(count - 1, audio.getAdapter().getCount());
    }

    @Test
    public void audioWork_sharedThroughTheFileProvider() throws Exception {
        assumeTrue("works lie in the app's external files", Constants.WORK_PATH.startsWith(
                String.valueOf(RuntimeEnvironment.getApplication().getExternalFilesDir(null))));
        work(Constants.WORK_PATH, "分享 03.mp3", 3000);
        Activity works = openWorks(R.id.audioWork_ll);
        click(row(works.findViewById(R.id.audio_lv), "分享").findViewById(R.id.derive_iv));
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.jalsator.texttospeechyuanli.fileprovider", stream.getAuthority());
        assertEquals("work 分享 03.mp3", new String(works.getContentResolver().openInputStream(stream).readAllBytes(), "UTF-8"));
    }
}
