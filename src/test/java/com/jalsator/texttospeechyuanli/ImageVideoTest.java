package com.jalsator.texttospeechyuanli;

import static com.jalsator.texttospeechyuanli.VideoTest.rendered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsator.texttospeechyuanli.activity.MemberActivity;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.fragment.home.ChoiceImageFragment;
import com.jalsator.texttospeechyuanli.fragment.home.ImgToVideoEditFragment;
import com.jalsator.texttospeechyuanli.fragment.home.VideoMusicFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.WorkActivity;
import com.kennyc.view.MultiStateView;
import com.luck.picture.lib.config.PictureConfig;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import stubserver.Vip;

/** Picture to video: the image list, its editor, the slideshow, its music and saving it. */
public class ImageVideoTest extends AppTest {

    /** Runs the machine's ffmpeg to make a small media file in the app's cache. */
    static File make(String name, String... args) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        String[] cmd = new String[args.length + 3];
        cmd[0] = "ffmpeg";
        cmd[1] = "-y";
        System.arraycopy(args, 0, cmd, 2, args.length);
        cmd[cmd.length - 1] = file.getPath();
        assertEquals(0, new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(new File("/dev/null")).start().waitFor());
        return file;
    }

    static File image(String name, String color) throws Exception {
        return make(name, "-f", "lavfi", "-i", "color=c=" + color + ":s=40x72", "-frames:v", "1");
    }

    /** The length Android's retriever reports for a file (Robolectric knows only what it is told). */
    static void duration(String path, int ms) {
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
    }

    /** The picker's answer: the files as the system picker returns them. */
    static Intent picked(File... files) {
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }

    /** ffprobe's answer for one entry of a file, e.g. "format=duration" or "stream=codec_type". */
    static String probe(String path, String entry) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entry, "-of", "csv=p=0", path).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }

    /** The RGB bytes of a picture, or of a video's frame at a second, after an ffmpeg filter (e.g. a crop). */
    static byte[] rgb(String path, double second, String filter) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(second), "-i", path, "-vf", filter,
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] out = p.getInputStream().readAllBytes();
        p.waitFor();
        return out;
    }

    /** Which of red, green and blue is strongest in a picture, or in a video's frame at a second. */
    static String colour(String path, double second) throws Exception {
        byte[] c = rgb(path, second, "scale=1:1");
        int r = c[0] & 0xff, g = c[1] & 0xff, b = c[2] & 0xff;
        return r > g && r > b ? "red" : g > b ? "green" : "blue";
    }

    /** The mean loudness of a file's audio in dB, as ffmpeg's volumedetect measures it. */
    static double loudness(String path) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-i", path, "-af", "volumedetect", "-f", "null", "-").redirectErrorStream(true).start();
        Matcher mean = Pattern.compile("mean_volume: (\\S+) dB").matcher(new String(p.getInputStream().readAllBytes()));
        p.waitFor();
        assertTrue(mean.find());
        return Double.parseDouble(mean.group(1));
    }

    /** Waits for the screen's ffmpeg steps: until its loading dialog is gone, at most 90 s (a loaded machine). */
    static void waitRendered() {
        waitLong(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Like waitFor, for work that runs the machine's ffmpeg: runs the main looper until the condition holds. */
    static void waitLong(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 90_000;
        for (idle(); !condition.getAsBoolean(); idle()) {
            assertTrue("condition not met within 90 s", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Types a name into the naming dialog (popup_menu) and confirms it. */
    static void name(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (name != null) {
            ((EditText) dialog.findViewById(R.id.name_et)).setText(name);
        }
        dialog.findViewById(R.id.ok).performClick();
        idle();
    }

    /** Answers the delete question (dialog_exit_login) with yes. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_login_btn).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) {
                return (T) f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static ActivityController<MainActivity> opened;

    /** Closes the MainActivity a test opened, so that its screens stop hearing the next test's events. */
    @After
    public void closeTool() {
        if (opened != null) {
            opened.pause().stop().destroy();
            opened = null;
        }
    }

    /** MainActivity, then the home tab's tools page entry (file permission granted). */
    static MainActivity openTool(int entry) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EventBus.getDefault().removeAllStickyEvents();
        opened = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = opened.get();
        click(main.getWindow().getDecorView(), entry);
        return main;
    }

    private static ChoiceImageFragment pick(ChoiceImageFragment choice, File... files) {
        click(choice.getView(), R.id.addImgOrVideo_iv);
        choice.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, picked(files));
        idle();
        return choice;
    }

    /** A row of a list, laid out wide and tall enough for every row to be there. */
    static View item(RecyclerView list, int position) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(ChoiceImageFragment choice, int position) {
        return item(choice.getView().findViewById(R.id.imgOrVideo_rv), position);
    }

    @Test
    public void imageList_picksEditsWithFrameDeletesAndSetsSeconds() throws Exception {
        MainActivity main = openTool(R.id.cons_pic_to_video);
        ChoiceImageFragment choice = shown(main, ChoiceImageFragment.class);
        File red = image("red.png", "red"), green = image("green.jpg", "green"), blue = image("blue.png", "blue");

        pick(choice, red);
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        click(choice.getView(), R.id.next_step_btn);
        assertEquals("图片数量不能少于2张", ShadowToast.getTextOfLatestToast());

        pick(choice, green, blue);
        assertEquals(3, choice.imgAndSubtitleList.size());
        assertEquals(27, choice.count);
        // each picture comes back cropped as the picker's crop box opens: the largest centred 400:750 box, as PNG
        String third = choice.imgAndSubtitleList.get(2).getImgPath();
        assertEquals("png,38,72", probe(third, "stream=codec_name,width,height"));
        assertEquals("blue", colour(third, 0));

        // seconds per image: 3 -> 5 -> 7 -> 1
        for (int expected : new int[]{5, 7, 1}) {
            click(choice.getView(), R.id.time_ll);
            assertEquals(expected, main.getSharedPreferences("imgStayTime", Context.MODE_PRIVATE).getInt("imgStayTime", 0));
        }

        // edit the second image: a thick red frame, saved to the out path, replaces the entry
        row(choice, 1).findViewById(R.id.edit_tv).performClick();
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(EditImageActivity.class, edit).setup().get();
        RecyclerView frames = editor.findViewById(com.xinlan.imageeditlibrary.R.id.rv_frames);
        RecyclerView colors = editor.findViewById(com.xinlan.imageeditlibrary.R.id.rv_colors);
        item(frames, 2).findViewById(com.xinlan.imageeditlibrary.R.id.icon).performClick();
        item(colors, 2).performClick();
        editor.findViewById(com.xinlan.imageeditlibrary.R.id.tv_save).performClick();
        idle();
        assertTrue(editor.isFinishing());
        String edited = choice.imgAndSubtitleList.get(1).getImgPath();
        assertTrue(edited.startsWith(Constants.WATERMARK_PATH));
        assertTrue(new File(edited).length() > 0);

        // delete the first image after confirming
        row(choice, 0).findViewById(R.id.del_iv).performClick();
        confirm();
        assertEquals(2, choice.imgAndSubtitleList.size());
        assertEquals(edited, choice.imgAndSubtitleList.get(0).getImgPath());
        assertEquals(28, choice.count);
    }

    @Test
    public void slideshow_ofPicturesOfDifferentSizes_showsEachInItsOwnSeconds() throws Exception {
        MainActivity main = openTool(R.id.cons_pic_to_video);
        // the crop keeps each picture's own resolution, so the slideshow's pictures differ in size
        ChoiceImageFragment choice = pick(shown(main, ChoiceImageFragment.class), image("small.png", "red"),
                make("large.png", "-f", "lavfi", "-i", "color=c=green:s=80x150", "-frames:v", "1"),
                make("tiny.png", "-f", "lavfi", "-i", "color=c=blue:s=20x36", "-frames:v", "1"));
        for (int i = 0; i < 3; i++) {
            click(choice.getView(), R.id.time_ll);
        }
        duration(Constants.IMG_TO_VIDEO_PATH, 3000);
        click(choice.getView(), R.id.next_step_btn);
        waitRendered();
        assertEquals(3.0, Double.parseDouble(probe(Constants.IMG_TO_VIDEO_PATH, "format=duration")), 0.1);
        assertEquals("red", colour(Constants.IMG_TO_VIDEO_PATH, 0.5));
        assertEquals("green", colour(Constants.IMG_TO_VIDEO_PATH, 1.5));
        assertEquals("blue", colour(Constants.IMG_TO_VIDEO_PATH, 2.5));
    }

    @Test
    public void slideshow_rendersAddsLoopedMusicAndSavesForVipOnly() throws Exception {
        File saved = new File(Constants.WORK_VIDEO_PATH2, "myshow.mp4");
        saved.delete(); // storage (target/sdcard) outlives a run
        MainActivity main = openTool(R.id.cons_pic_to_video);
        ChoiceImageFragment choice = pick(shown(main, ChoiceImageFragment.class), image("a.png", "red"), image("b.jpg", "blue"));
        // one second per picture (3 -> 5 -> 7 -> 1), so ffmpeg has little to render
        for (int i = 0; i < 3; i++) {
            click(choice.getView(), R.id.time_ll);
        }
        duration(Constants.IMG_TO_VIDEO_PATH, 3000);
        duration(Constants.BG_MUSIC_PATH + "/opening.mp3", 1000);

        click(choice.getView(), R.id.next_step_btn);
        ImgToVideoEditFragment edit = shown(main, ImgToVideoEditFragment.class);
        JCVideoPlayer player = edit.getView().findViewById(R.id.jc_video);
        SeekBar volume = edit.getView().findViewById(R.id.music_volume_bar);
        assertEquals(50, volume.getProgress());
        waitRendered();
        // two pictures of 1 s each, the JPG after the PNG shown too
        assertTrue(Double.parseDouble(probe(Constants.IMG_TO_VIDEO_PATH, "format=duration")) >= 2);
        assertEquals(2.0, Double.parseDouble(probe(Constants.IMG_TO_VIDEO_PATH, "format=duration")), 0.1);
        assertEquals("red", colour(Constants.IMG_TO_VIDEO_PATH, 0.5));
        assertEquals("blue", colour(Constants.IMG_TO_VIDEO_PATH, 1.5));
        assertEquals(Constants.IMG_TO_VIDEO_PATH, player.url);

        // music the retriever reports as 1 s under a 3 s slideshow is named 3000 / 1000 + 1 times, then put on the video
        // a server error on the list shows the retry button, which loads it
        failOnce("http://api.music.example:8055/BackMusic.asmx/SelectALL", 500);
        click(edit.getView(), R.id.bg_music_layout);
        VideoMusicFragment music = shown(main, VideoMusicFragment.class);
        RecyclerView types = music.getView().findViewById(R.id.type_rv);
        RecyclerView tracks = music.getView().findViewById(R.id.more_list);
        MultiStateView state = music.getView().findViewById(R.id.multiStateView);
        waitFor(() -> state.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        click(music.getView(), R.id.again_load);
        waitFor(() -> tracks.getAdapter().getItemCount() > 0);
        TextView festive = item(types, 0).findViewById(R.id.typeName_rb);
        assertEquals("喜庆", festive.getText().toString());
        festive.performClick();
        // a server error is no music: the page stays and the row can be used again
        new File(Constants.BG_MUSIC_PATH, "opening.mp3").delete();
        failOnce("http://api.music.example/music/opening.mp3", 500);
        item(tracks, 0).findViewById(R.id.use_tv).performClick();
        waitFor(() -> "网络异常~".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isHidden());
        item(tracks, 0).findViewById(R.id.use_tv).performClick();
        waitLong(() -> !edit.isHidden());
        waitRendered();
        assertEquals("开业大吉", ((TextView) edit.getView().findViewById(R.id.bg_music_tv)).getText().toString());
        assertTrue(probe(Constants.VIDEO_ADD_MUSIC_PATH, "stream=codec_type").contains("audio"));
        assertEquals(4, Files.readAllLines(new File(Constants.CONCAT_MUSIC_FILE_PATH).toPath()).size());
        assertEquals(Constants.VIDEO_ADD_MUSIC_PATH, player.url);
        // the looped music ends with the video
        assertEquals(2.0, Double.parseDouble(probe(Constants.VIDEO_ADD_MUSIC_PATH, "format=duration")), 0.1);

        // the slider's volume in the mix: 45 is 20 dB under the track, 50 the track's own volume
        double picked = loudness(Constants.VIDEO_ADD_MUSIC_PATH);
        for (int[] step : new int[][]{{45, -20}, {50, 0}}) {
            new File(Constants.VIDEO_ADD_MUSIC_PATH).delete();
            volume.setProgress(step[0]);
            shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
            rendered(Constants.VIDEO_ADD_MUSIC_PATH);
            assertEquals(picked + step[1], loudness(Constants.VIDEO_ADD_MUSIC_PATH), 1);
        }
        // music as long as the slideshow goes onto the video as it is
        duration(Constants.BG_MUSIC_PATH + "/opening.mp3", 3000);
        new File(Constants.VIDEO_ADD_MUSIC_PATH).delete();
        click(edit.getView(), R.id.bg_music_layout);
        RecyclerView again = shown(main, VideoMusicFragment.class).getView().findViewById(R.id.more_list);
        waitFor(() -> again.getAdapter().getItemCount() > 0);
        item(again, 0).findViewById(R.id.use_tv).performClick();
        waitLong(() -> !edit.isHidden());
        rendered(Constants.VIDEO_ADD_MUSIC_PATH);
        assertTrue(probe(Constants.VIDEO_ADD_MUSIC_PATH, "stream=codec_type").contains("video"));

        // saving: login first, then a name, then VIP
        click(edit.getView(), R.id.tv_right);
        assertTrue(shown(main, LoginFragment.class).isVisible());
        main.getSupportFragmentManager().popBackStackImmediate();
        String phone = "13900001517";
        signIn(phone);
        click(edit.getView(), R.id.tv_right);
        name(null);
        assertEquals("命名不能为空", ShadowToast.getTextOfLatestToast());
        name("my show");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(MemberActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(saved.exists());

        Vip.grantVip(phone, 30);
        click(edit.getView(), R.id.tv_right);
        name("myshow");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(WorkActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(probe(saved.getPath(), "stream=codec_type").contains("audio"));

        click(edit.getView(), R.id.tv_right);
        name("myshow");
        assertEquals("命名重复，请重命名~", ShadowToast.getTextOfLatestToast());
    }
}
