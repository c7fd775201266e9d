/*
 * Exercises the works screens and the ringback-tone flow under Robolectric. work writes small text
 * files and registers their durations with the media shadows, so WorkActivity lists, plays,
 * shares, saves, uploads and deletes them as real media; row finds a work's list row by its title.
 * Every WorkActivity built through works is kept in OPENED and torn down after each test, and
 * every MediaPlayer the app creates is collected in players so playback can be checked. For
 * ringback tones, the length limits are checked in the works list, numbers are added by hand and
 * from the Contacts provider registered under the contacts authority, and payment runs offline,
 * failing and then succeeding.
 */
package com.jalsator.texttospeechyuanli;

import static com.jalsator.texttospeechyuanli.PayTest.click;
import static com.jalsator.texttospeechyuanli.PayTest.tab;
import static com.jalsator.texttospeechyuanli.PayTest.text;
import static com.jalsator.texttospeechyuanli.PayTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.MainEvent;
import com.jalsator.texttospeechyuanli.entry.MyWorkEntry;
import com.jalsator.texttospeechyuanli.fragment.mine.SetCailingActivity;
import com.jalsator.texttospeechyuanli.fragment.mine.UploadedWorkActivity;
import com.jalsator.texttospeechyuanli.fragment.mine.WorkActivity;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.kennyc.view.MultiStateView;
import com.tsy.sdk.pay.PayUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import okhttp3.Request;

/** My works and ringback tones. */
public class WorksTest extends AppTest {

    /**
     * Filled by the create listener in order of creation, so index 0 is the first player the app
     * made during the test.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Static so the static works helper can record each screen; emptied after every test.
     */
    private static final List<ActivityController<WorkActivity>> OPENED = new ArrayList<>();

    @Before
    public void storageGranted() {
        // The works screens read the work folders and the numbers screen reads contacts, so these
        // permissions are granted before each test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Leaves the works screens opened (they listen for the sticky WorkEntry while they live). */
    @After
    public void leaveWorks() {
        for (ActivityController<WorkActivity> works : OPENED) {
            // Running each screen through pause, stop and destroy ends its listening, so a later
            // test's sticky event reaches only its own screens.
            works.pause().stop().destroy();
        }
        OPENED.clear();
    }

    static WorkActivity works(Intent intent) {
        // setup drives the activity through create, start and resume, so its list is filled before
        // it is returned.
        ActivityController<WorkActivity> works = Robolectric.buildActivity(WorkActivity.class, intent).setup();
        OPENED.add(works);
        return works.get();
    }

    /** A work file of that length (ms), as the device's media framework reports it. */
    static String work(String dir, String name, int millis) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        // The content is "work " plus the file name, so share, gallery and upload checks can
        // compare bytes with the source.
        Files.write(file.toPath(), ("work " + name).getBytes("UTF-8"));
        // The retriever and the player both report the same length, one keyed by path and the
        // other by DataSource, since the app may read it either way.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + millis);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(millis, 0));
        return file.getPath();
    }

    /** The works screen MineFragment opens from that entry. */
    static Activity openWorks(int entry) {
        // Taps the entry on the screen of tab 8; the works screen it starts is then built through
        // works, so it is torn down later.
        click(tab(8).findViewById(entry));
        Intent intent = nextStarted();
        assertEquals(WorkActivity.class.getName(), intent.getComponent().getClassName());
        return works(intent);
    }

    /** The list's row of the work file whose name starts with that title, scrolled into view. */
    static View row(ListView list, String title) {
        // Returns the first row whose work name starts with the title, so titles must be distinct
        // prefixes.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MyWorkEntry) list.getAdapter().getItem(i)).getWorkName().startsWith(title)) {
                // Selecting the row and idling lays it out; its child index is its position minus
                // the first visible position.
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                View shown = list.getChildAt(i - list.getFirstVisiblePosition());
                // When the row is still not laid out, a new view is taken from the adapter
                // instead.
                return shown != null ? shown : list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no row " + title);
    }

    static void confirmDelete(View row) {
        click(row.findViewById(R.id.del_iv));
        // The delete dialog's confirm button has the id exit_login_btn.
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
        // Counts every mp3 in the folder, because earlier tests may leave work files there.
        assertEquals(new File(Constants.WORK_PATH).list((dir, name) -> name.endsWith(".mp3")).length, count);

        click(row(audio, "早安 问候").findViewById(R.id.play_iv));
        assertTrue(players.get(0).isPlaying());
        // Starting a second work keeps the first-created player playing, so the screen reuses one
        // player.
        click(row(audio, "晚安").findViewById(R.id.play_iv));
        assertTrue(players.get(0).isPlaying());
        assertEquals(3, row(audio, "早安 问候").findViewById(R.id.play_iv).getTag());
        assertEquals(1, row(audio, "晚安").findViewById(R.id.play_iv).getTag());
        // Tapping the row that is playing again stops the player.
        click(row(audio, "晚安").findViewById(R.id.play_iv));
        assertFalse(players.get(0).isPlaying());

        // Taps the right icon before deleting from the list.
        click(works.findViewById(R.id.iv_right));
        confirmDelete(row(audio, "早安 问候"));
        assertFalse(new File(morning).exists());
        // Deleting removes both the file and its row.
        assertEquals(count - 1, audio.getAdapter().getCount());
    }

    @Test
    public void audioWork_sharedThroughTheFileProvider() throws Exception {
        work(Constants.WORK_PATH, "分享 03.mp3", 3000);
        Activity works = openWorks(R.id.audioWork_ll);
        click(row(works.findViewById(R.id.audio_lv), "分享").findViewById(R.id.derive_iv));
        // The started intent is a chooser whose EXTRA_INTENT holds the actual send intent.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.jalsator.texttospeechyuanli.fileprovider", stream.getAuthority());
        // Reading the shared URI through the content resolver must give the work's own bytes.
        assertEquals("work 分享 03.mp3", new String(works.getContentResolver().openInputStream(stream).readAllBytes(), "UTF-8"));
    }

    @Test
    public void videoWorks_byType_saveToGallery_uploadAndPlayUploaded_thenDelete() throws Exception {
        // Uploading needs a signed-in user.
        signIn("13800000201");
        String trip = work(Constants.WORK_VIDEO_PATH1, "旅行 vlog.mp4", 8000);
        work(Constants.WORK_VIDEO_PATH1, "生日.mp4", 8000);
        // This file is in the second folder, which is listed only after the spinner's second
        // option is chosen at the end.
        work(Constants.WORK_VIDEO_PATH2, "相册.mp4", 8000);
        Activity works = openWorks(R.id.videoWork_ll);
        ListView video = works.findViewById(R.id.video_lv);
        assertEquals(View.VISIBLE, video.getVisibility());
        int count = video.getAdapter().getCount();
        // The list first shows only the mp4 files of the first folder.
        assertEquals(new File(Constants.WORK_VIDEO_PATH1).list((dir, name) -> name.endsWith(".mp4")).length, count);

        click(row(video, "旅行 vlog").findViewById(R.id.saveToPhoto_tv));
        assertEquals("已保存到相册", toast());
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/peiyunshi/旅行 vlog.mp4");
        assertEquals("work 旅行 vlog.mp4", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));

        for (String name : new String[]{"旅行 vlog", "生日"}) {
            ShadowToast.reset();
            // Clears toasts so the wait sees this upload's own success toast.
            click(row(video, name).findViewById(R.id.upload_tv));
            waitFor(() -> "上传成功".equals(toast()));
        }
        // A successful upload stores a flag in preferences named by the title followed by
        // "upload".
        assertTrue(new BaseSharedPreference(works, "旅行 vlogupload").getBoolean("旅行 vlogupload", false));

        click(works.findViewById(R.id.cloud_iv));
        Intent cloud = nextStarted();
        assertEquals(UploadedWorkActivity.class.getName(), cloud.getComponent().getClassName());
        Activity uploaded = launch(cloud);
        ListView list = uploaded.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        // Both uploads are listed, the second upload first.
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("生日", text(list.getChildAt(0), R.id.title_tv));
        String url = ((JCVideoPlayerStandard) list.getChildAt(0).findViewById(R.id.jc_video)).url;
        // The row's player URL must serve the uploaded file's bytes.
        assertEquals("work 生日.mp4", NetUtils.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string());

        click(works.findViewById(R.id.iv_right));
        confirmDelete(row(video, "旅行 vlog"));
        assertFalse(new File(trip).exists());
        // Reading with a default of true and getting false shows the delete cleared the upload
        // flag.
        assertFalse(new BaseSharedPreference(works, "旅行 vlogupload").getBoolean("旅行 vlogupload", true));
        assertEquals(count - 1, video.getAdapter().getCount());

        ((Spinner) works.findViewById(R.id.spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        row(video, "相册");
    }

    @Test
    public void uploadedWorks_offlineThenNone() {
        signIn("13800000202");
        // Opening the uploaded list while offline shows the network toast.
        PayTest.offline(() -> launch(new Intent(RuntimeEnvironment.getApplication(), UploadedWorkActivity.class)));
        assertEquals("网络连接异常~", toast());
        Activity uploaded = launch(new Intent(RuntimeEnvironment.getApplication(), UploadedWorkActivity.class));
        MultiStateView state = uploaded.findViewById(R.id.multiStateView);
        // Back online, a user with no uploads sees the empty state.
        waitFor(() -> state.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
    }

    @Test
    public void ringback_lengthChecked_thenNumbersScreen_andBackToMainFromAPayScreen() throws Exception {
        // 50 s is over the 48 s limit, 3 s is under the 5 s minimum and 30 s lies in range.
        work(Constants.WORK_PATH, "长 铃声.mp3", 50000);
        work(Constants.WORK_PATH, "短 铃声.mp3", 3000);
        String ring = work(Constants.WORK_PATH, "彩铃 铃声.mp3", 30000);
        Activity works = works(new Intent(RuntimeEnvironment.getApplication(), WorkActivity.class)
                .putExtra(WorkActivity.CLASS_NAME, "AudioPayFragment"));
        ListView audio = works.findViewById(R.id.audio_lv);
        click(row(audio, "长 铃声").findViewById(R.id.ring_iv));
        assertEquals("设置彩铃音频时长不能超过48秒", toast());
        click(row(audio, "短 铃声").findViewById(R.id.ring_iv));
        assertEquals("设置彩铃音频时长不能少于5秒", toast());
        // Neither refused work starts the numbers screen.
        assertNull(nextStarted());
        click(row(audio, "彩铃 铃声").findViewById(R.id.ring_iv));
        Intent numbers = nextStarted();
        assertEquals(SetCailingActivity.class.getName(), numbers.getComponent().getClassName());
        assertEquals(ring, numbers.getStringExtra(SetCailingActivity.RING_PATH));

        // Back from this screen finishes it and starts MainActivity with a sticky event naming
        // WorkActivity.
        click(works.findViewById(R.id.ll_back));
        assertTrue(works.isFinishing());
        MainActivity main = (MainActivity) launch(nextStarted());
        assertEquals("WorkActivity", EventBus.getDefault().getStickyEvent(MainEvent.class).getMsg());
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(EventBus.getDefault().getStickyEvent(MainEvent.class));
    }

    /** The device's contacts: contact N has the phone number "150 1234 N". */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            boolean contact = uri.getPath().startsWith("/contacts");
            MatrixCursor cursor = new MatrixCursor(new String[]{contact ? ContactsContract.Contacts._ID
                    : ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{contact ? uri.getLastPathSegment() : "150 1234 " + args[0]});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The numbers list's row at that position, scrolled into view. */
    static View line(Activity numbers, int position) {
        RecyclerView list = numbers.findViewById(R.id.ring_user_rv);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling and idling first ensure a view holder exists for the position.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the numbers list's add row, which opens the number dialog. */
    static void add(Activity numbers) {
        RecyclerView list = numbers.findViewById(R.id.ring_user_rv);
        // The last adapter item is the add row, so the count minus one is its position.
        click(line(numbers, list.getAdapter().getItemCount() - 1).findViewById(R.id.footer_layout));
    }

    static void enter(String number) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null leaves the field as the dialog filled it, such as with a number picked from
        // contacts.
        if (number != null) {
            ((EditText) dialog.findViewById(R.id.dialog_cailing_num)).setText(number);
        }
        click(dialog.findViewById(R.id.dialog_cailing_ok));
    }

    @Test
    public void ringback_numbersCheckedTypedAndFromContacts_thenPayUnpaidThenPaid() throws Exception {
        String ring = work(Constants.WORK_PATH, "彩铃 铃声.mp3", 30000);
        Activity numbers = launch(new Intent(RuntimeEnvironment.getApplication(), SetCailingActivity.class)
                .putExtra(SetCailingActivity.RING_PATH, ring));
        // Finishing with no numbers is refused.
        click(numbers.findViewById(R.id.comp_btn));
        assertEquals("请至少添加一个号码", toast());
        add(numbers);
        // The first number is refused for its carrier and the second for being malformed; only the
        // third is added.
        enter("13312345678");
        assertEquals("暂不支持电信用户", toast());
        enter("12345");
        assertEquals("请输入正确的手机号码", toast());
        enter("13812345678");
        add(numbers);
        // Adding a number already in the list is refused.
        enter("13812345678");
        assertEquals("该手机号已添加", toast());

        // Registers Contacts under the contacts authority so the app's lookup after picking
        // reaches it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        add(numbers);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cailing_choose));
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the contact URI ending in 5678, the ID Contacts will echo back for the phone
        // lookup.
        shadowOf(numbers).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "5678")));
        enter(null);
        add(numbers);
        enter("18612345678");
        // The picked number sits in row 1 with its spaces removed.
        assertEquals("15012345678", text(line(numbers, 1), R.id.item_cailing_num));
        // Deletes row 2 and edits row 0, so two numbers remain.
        click(line(numbers, 2).findViewById(R.id.item_cailing_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.exit_login_btn));
        click(line(numbers, 0).findViewById(R.id.item_cailing_edit));
        enter("13912345678");
        assertEquals("13912345678", text(line(numbers, 0), R.id.item_cailing_num));
        // Two numbers and the add row make three items.
        assertEquals(3, ((RecyclerView) numbers.findViewById(R.id.ring_user_rv)).getAdapter().getItemCount());

        click(numbers.findViewById(R.id.comp_btn));
        // Finishing while signed out asks the user to sign in first; once signed in, the order
        // shows the price for the numbers.
        assertEquals(numbers.getString(R.string.please_login_first), toast());
        signIn("13800000203");
        click(numbers.findViewById(R.id.comp_btn));
        assertEquals("52元", text(numbers, R.id.order_money));

        // Paying offline shows the network toast, and a failed payment shows the retry toast.
        PayTest.offline(() -> click(numbers.findViewById(R.id.pay_btn)));
        assertEquals("网络不顺畅~", toast());
        click(numbers.findViewById(R.id.pay_btn));
        waitFor(() -> "支付失败,请重试~".equals(toast()));
        click(numbers.findViewById(R.id.wx_pay));
        // Switching to the other payment option and setting the test result to success lets the
        // third payment succeed, which finishes the screen.
        PayUtils.setTestResult(true);
        click(numbers.findViewById(R.id.pay_btn));
        waitFor(() -> "彩铃上传成功，将在3个工作日内为您设置".equals(toast()));
        assertTrue(numbers.isFinishing());
    }
}
