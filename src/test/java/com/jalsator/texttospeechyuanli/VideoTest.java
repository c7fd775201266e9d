/*
 * Drives the app's video tool end to end under Robolectric, using real videos that ffmpeg makes
 * through the ImageVideoTest helpers and checking them with ffprobe. Robolectric's media shadows
 * know nothing of real files, so every video the app reads is registered with its size and length
 * through known. That happens either when the video is made or, for files the app opens by
 * descriptor, in the transform installed before each test. Control runs from picking videos in
 * ChoiceVideoFragment, through the merge into VideoEditFragment and its trim, subtitle, music,
 * dub, record and head/tail tools, to naming the result and rendering it in PreviewFragment, where
 * saving depends on sign-in and VIP. ffmpeg writes files while the test runs, so waitLong and
 * rendered keep running the main looper until the output is there.
 */
package com.jalsator.texttospeechyuanli;

import static com.jalsator.texttospeechyuanli.ImageVideoTest.click;
import static com.jalsator.texttospeechyuanli.ImageVideoTest.colour;
import static com.jalsator.texttospeechyuanli.ImageVideoTest.confirm;
import static com.jalsator.texttospeechyuanli.ImageVideoTest.duration;
import static com.jalsator.texttospeechyuanli.ImageVideoTest.idle;
import static com.jalsator.texttospeechyuanli.ImageVideoTest.image;
import static com.jalsator.texttospeechyuanli.ImageVideoTest.item;
import static com.jalsator.texttospeechyuanli.ImageVideoTest.make;
import static com.jalsator.texttospeechyuanli.ImageVideoTest.name;
import static com.jalsator.texttospeechyuanli.ImageVideoTest.openTool;
import static com.jalsator.texttospeechyuanli.ImageVideoTest.picked;
import static com.jalsator.texttospeechyuanli.ImageVideoTest.probe;
import static com.jalsator.texttospeechyuanli.ImageVideoTest.rgb;
import static com.jalsator.texttospeechyuanli.ImageVideoTest.shown;
import static com.jalsator.texttospeechyuanli.ImageVideoTest.waitRendered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.jalsator.texttospeechyuanli.activity.MemberActivity;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.fragment.home.ChoiceVideoFragment;
import com.jalsator.texttospeechyuanli.fragment.home.HeadAndFooterActivity;
import com.jalsator.texttospeechyuanli.fragment.home.PreviewFragment;
import com.jalsator.texttospeechyuanli.fragment.home.VideoDubFragment;
import com.jalsator.texttospeechyuanli.fragment.home.VideoEditFragment;
import com.jalsator.texttospeechyuanli.fragment.home.VideoMusicFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.WorkActivity;
import com.luck.picture.lib.config.PictureConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubserver.Vip;
import sun.misc.Unsafe;

/** Video tools: choose and merge videos, trim, subtitles, music, dub, voice-over, head/tail, preview and save. */
public class VideoTest extends AppTest {

    @After
    public void closeTool() {
        // Delegates to a fresh ImageVideoTest so both test classes leave the tool in the same
        // state after each test.
        new ImageVideoTest().closeTool();
    }

    /** Robolectric's retriever knows a file the app opens by descriptor under its path, with what ffprobe tells. */
    @Before
    public void retrieverByPath() {
        // The transform runs whenever Robolectric builds a data source from a FileDescriptor; it
        // turns the descriptor into a real path, registers that path's metadata and returns the
        // path as the data source key.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                // Reads the descriptor's private int field through Unsafe, because FileDescriptor
                // exposes no getter for the number.
                Field field = Unsafe.class.getDeclaredField("theUnsafe");
                field.setAccessible(true);
                Unsafe unsafe = (Unsafe) field.get(null);
                int n = unsafe.getInt(fd, unsafe.objectFieldOffset(FileDescriptor.class.getDeclaredField("fd")));
                // On Linux, /proc/self/fd/N is a symbolic link to the open file, so reading it
                // gives the file's path.
                String path = Files.readSymbolicLink(Paths.get("/proc/self/fd/" + n)).toString();
                // Lines holding only a comma are removed, then the first whitespace-separated
                // token is split. For example, "320,240\n,\n" becomes "320,240\n", which gives
                // width 320 and height 240.
                String[] size = probe(path, "stream=width,height").replaceAll("(?m)^,$\\n?", "").split("\\s")[0].split(",");
                known(path, Integer.parseInt(size[0]), Integer.parseInt(size[1]),
                        (int) (Double.parseDouble(probe(path, "format=duration")) * 1000));
                return path;
            } catch (Exception e) {
                // Any failure in the lookup becomes an AssertionError, so the test fails instead
                // of the app seeing a bad data source.
                throw new AssertionError(e);
            }
        });
    }

    /** A small test-card video with a tone, known to Android's retriever by its size and length. */
    static File video(String name, int width, int height, int seconds) throws Exception {
        // Builds a test pattern at 10 frames per second with a sine tone of the same length;
        // -shortest ends the file at the shorter input, so its length is the given number of
        // seconds.
        File file = make(name, "-f", "lavfi", "-i", "testsrc=s=" + width + "x" + height + ":d=" + seconds + ":r=10",
                "-f", "lavfi", "-i", "sine=d=" + seconds, "-pix_fmt", "yuv420p", "-shortest");
        // Registers the size given here, not a probed one, so the app's retriever reports it for
        // this path.
        known(file.getPath(), width, height, seconds * 1000);
        return file;
    }

    static void known(String path, int width, int height, int ms) {
        // The duration is registered through ImageVideoTest.duration, while width, height and a
        // rotation of 0 are added here as retriever metadata.
        duration(path, ms);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
    }

    private static ChoiceVideoFragment pick(MainActivity main, File... files) {
        ChoiceVideoFragment choice = shown(main, ChoiceVideoFragment.class);
        click(choice.getView(), R.id.addImgOrVideo_iv);
        assertEquals("video/*", shadowOf(main).getNextStartedActivity().getType());
        choice.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, picked(files));
        // Lets the list adapter bind the picked items before the caller uses them.
        idle();
        return choice;
    }

    /** The video tool with the videos (two of other sizes by default), merged into one 1280x720 video for the editor. */
    static VideoEditFragment merged(MainActivity main, File... files) throws Exception {
        // With no files given, it picks a 1920x1080 and a 320x240 video of 1 s each, so the merge
        // must both scale and pad.
        ChoiceVideoFragment choice = pick(main, files.length > 0 ? files
                : new File[]{video("wide.mp4", 1920, 1080, 1), video("small.mp4", 320, 240, 1)});
        // The merged output's metadata must be registered before next is tapped, because the
        // editor reads it once the merge finishes; 2000 ms matches two clips of 1 s.
        known(Constants.VIDEO_COM_PATH, 1280, 720, 2000);
        click(choice.getView(), R.id.next_step_btn);
        // The merge runs off the main thread, so this polls until the editor fragment has been
        // added, allowing up to 90 s.
        waitLong(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VideoEditFragment));
        idle();
        return shown(main, VideoEditFragment.class);
    }

    /** Runs the main looper until the condition holds, giving ffmpeg on a loaded machine up to 90 s. */
    static void waitLong(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 90_000;
        while (!done.getAsBoolean()) {
            // Fails the test once the deadline passes, so a stuck render cannot hang the run.
            assertTrue("not done within 90 s", System.currentTimeMillis() < end);
            idle();
            // Sleeping between looper runs gives the background ffmpeg work time to progress.
            Thread.sleep(100);
        }
    }

    /** Waits until ffmpeg has finished the video (an mp4 shows its length once complete); its length in seconds. */
    static double rendered(String path) throws Exception {
        // A one-element array lets the lambda store the probe output, since a captured local must
        // be effectively final.
        String[] length = {""};
        waitLong(() -> {
            try {
                length[0] = probe(path, "format=duration");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // An empty duration means the file is not yet complete, so polling goes on.
            return !length[0].isEmpty();
        });
        return Double.parseDouble(length[0]);
    }

    @Test
    public void videos_upToFive_areScaledPaddedMergedThenPreviewedAndSavedForVipOnly() throws Exception {
        // Opens the video tool from the main screen.
        MainActivity main = openTool(R.id.cons_video_edit);
        // the user looks at the profile tabs (their screens stay subscribed), then opens the tool again
        for (int tab : new int[]{7, 8, 0}) {
            ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(tab).select();
        }
        // Taps the tool entry again after visiting the profile tabs, so the choice screen opens
        // while those screens still exist.
        click(main.getWindow().getDecorView(), R.id.cons_video_edit);
        // Removes any earlier save so the later exists checks reflect this run only.
        new File(Constants.WORK_VIDEO_PATH1, "trip.mp4").delete();
        File one = video("one.mp4", 320, 240, 1);
        ChoiceVideoFragment choice = pick(main, one, one, one, one, one);
        // Five videos is the limit, so adding more is refused with a toast.
        click(choice.getView(), R.id.addMore_ll);
        assertEquals("最多选择5个视频", ShadowToast.getTextOfLatestToast());
        RecyclerView list = choice.getView().findViewById(R.id.imgOrVideo_rv);
        // Empties the list, confirming each delete, so the later merged call starts from its own
        // default pair.
        for (int i = 0; i < 5; i++) {
            item(list, 0).findViewById(R.id.del_iv).performClick();
            confirm();
        }

        VideoEditFragment edit = merged(main);
        // The first probe line is the video stream, which must be 1280x720 whatever the input
        // sizes were.
        assertEquals("1280,720", probe(Constants.VIDEO_COM_PATH, "stream=width,height").split("\n")[0]);
        // Two 1 s clips give about 2 s; the 0.3 s tolerance allows for encoder rounding.
        assertEquals(2.0, Double.parseDouble(probe(Constants.VIDEO_COM_PATH, "format=duration")), 0.3);
        assertEquals(Constants.VIDEO_COM_PATH, shadowOf((VideoView) edit.getView().findViewById(R.id.vv_video)).getVideoURIString());

        // Going on while signed out opens LoginFragment instead of naming; the back stack is
        // popped to return to the editor.
        click(edit.getView(), R.id.tv_right);
        assertTrue(shown(main, LoginFragment.class).isVisible());
        main.getSupportFragmentManager().popBackStackImmediate();
        String phone = "13900001826";
        signIn(phone);
        click(edit.getView(), R.id.tv_right);
        // An empty name is refused with the naming toast, and a non-empty name opens the preview.
        name("");
        assertEquals(main.getString(R.string.naming_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        name("trip");
        PreviewFragment preview = shown(main, PreviewFragment.class);
        waitRendered();
        // Without VIP, saving starts MemberActivity and writes no file.
        click(preview.getView(), R.id.save_btn);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(MemberActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        File saved = new File(Constants.WORK_VIDEO_PATH1, "trip.mp4");
        assertFalse(saved.exists());

        // Grants VIP on the stub server; the same save then opens WorkActivity and the file has
        // content.
        Vip.grantVip(phone, 30);
        click(preview.getView(), R.id.save_btn);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(WorkActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void singleVideo_fullHdOrFourByThree_reachesTheEditorAt1280x720() throws Exception {
        for (File one : new File[]{video("hd.mp4", 1920, 1080, 1), video("four3.mp4", 1440, 1080, 1)}) {
            // Closes the tool before each video, so each one starts from a fresh choice screen.
            closeTool();
            VideoEditFragment edit = merged(openTool(R.id.cons_video_edit), one);
            String shown = shadowOf((VideoView) edit.getView().findViewById(R.id.vv_video)).getVideoURIString();
            // Probes the file the editor actually plays, so both a 16:9 and a 4:3 input must come
            // out at 1280x720.
            assertEquals("1280,720", probe(shown, "stream=width,height").split("\n")[0]);
        }
    }

    /** Drags a bar of the trimmer as a finger does. */
    static void drag(SeekBar bar, int value) {
        // Calls the bar's listener directly with fromUser set to true, as a touch would, then
        // idles so the screen's reaction runs.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, value, true);
        idle();
    }

    /** The trimmer (K4LVideoTrimmer) of a screen, its video prepared as Android would: the start and end bars. */
    static SeekBar[] trimmer(View screen, String path, int ms) throws Exception {
        // Every MediaPlayer created after this reports the given duration in ms, so the trimmer
        // sizes its bars to it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(ms, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        // A real prepared player is needed because the trimmer's onPrepared listener reads the
        // duration from it.
        player.prepare();
        // Relies on the trimmer's layout: its first child column holds the VideoView at index 0
        // and the start and end bars at indices 2 and 3.
        ViewGroup column = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.timeLine)).getChildAt(0);
        VideoView view = (VideoView) column.getChildAt(0);
        // The listener is set only once the trimmer has loaded its video, so this waits for it
        // before firing onPrepared.
        waitFor(() -> shadowOf(view).getOnPreparedListener() != null);
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        return new SeekBar[]{(SeekBar) column.getChildAt(2), (SeekBar) column.getChildAt(3)};
    }

    @Test
    public void trim_refusesEmptyAndShortRanges_thenReplacesTheChosenVideo() throws Exception {
        MainActivity main = openTool(R.id.cons_video_edit);
        File two = video("two.mp4", 320, 240, 2);
        ChoiceVideoFragment choice = pick(main, two, video("other.mp4", 320, 240, 1));
        // The edit action on the first item starts the trim activity, which is launched by hand.
        item(choice.getView().findViewById(R.id.imgOrVideo_rv), 0).findViewById(R.id.edit_tv).performClick();
        Activity cup = launch(nextStarted());
        click(cup.getWindow().getDecorView(), R.id.tv_video_cut);
        // Cutting before the video is prepared is refused, because no range has been chosen yet.
        assertEquals("请重新选择视频剪切的长度", ShadowToast.getTextOfLatestToast());

        SeekBar[] bars = trimmer(cup.getWindow().getDecorView(), two.getPath(), 2000);
        // An end at 800 gives a range shorter than 1 s, which is refused with the minimum-length
        // toast.
        drag(bars[1], 800);
        click(cup.getWindow().getDecorView(), R.id.tv_video_cut);
        assertEquals("视频剪切长度不能小于1秒", ShadowToast.getTextOfLatestToast());
        drag(bars[1], 1500);
        click(cup.getWindow().getDecorView(), R.id.tv_video_cut);
        // Waits for ffmpeg to write the cut before the trim screen is confirmed.
        waitRendered();
        click(cup.getWindow().getDecorView(), R.id.tv_right);
        assertTrue(cup.isFinishing());
        idle();

        // Registers the merged output again before next is tapped, as merged does.
        known(Constants.VIDEO_COM_PATH, 1280, 720, 2000);
        click(choice.getView(), R.id.next_step_btn);
        waitLong(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VideoEditFragment));
        // The 2 s clip has been replaced by its shorter cut, so together with the 1 s clip the
        // total is about 2 s rather than 3 s.
        assertEquals(2.0, Double.parseDouble(probe(Constants.VIDEO_COM_PATH, "format=duration")), 0.3);
    }

    @Test
    public void subtitlesMusicAndHeadTail_areCheckedThenRenderedIntoThePreview() throws Exception {
        MainActivity main = openTool(R.id.cons_video_edit);
        VideoEditFragment edit = merged(main);
        View screen = edit.getView();
        // Uses the merged video's own path and its 2000 ms length for the trimmer's bars.
        SeekBar[] bars = trimmer(screen, Constants.VIDEO_COM_PATH, 2000);
        click(screen, R.id.rb_subtitle_video);
        // Confirming with no text is refused first; the time range is checked only after text is
        // entered.
        click(screen, R.id.subtitleEditOk_tv);
        assertEquals(main.getString(R.string.please_enter_subtitle_text), ShadowToast.getTextOfLatestToast());
        EditText text = screen.findViewById(R.id.subtitle_et);
        text.setText("hello");
        // An end bar at 0 gives an empty range, and the next try at 800 is too short.
        drag(bars[1], 0);
        click(screen, R.id.subtitleEditOk_tv);
        assertEquals(main.getString(R.string.please_reselect_the_subtitle_display_time), ShadowToast.getTextOfLatestToast());
        drag(bars[1], 800);
        click(screen, R.id.subtitleEditOk_tv);
        assertEquals(main.getString(R.string.the_caption_display_time_should_not_be_less_than), ShadowToast.getTextOfLatestToast());
        drag(bars[1], 1500);
        // Picks the second colour in the list before the subtitle is confirmed.
        item(screen.findViewById(R.id.textColor_rv), 1).performClick();
        click(screen, R.id.subtitleEditOk_tv);
        ViewGroup marks = screen.findViewById(R.id.over_rl);
        // Each confirmed subtitle adds one mark to the over_rl overlay.
        assertEquals(1, marks.getChildCount());
        // an overlapping subtitle replaces the first once confirmed
        text.setText("world");
        click(screen, R.id.subtitleEditOk_tv);
        // The overlap dialog's confirm keeps one mark, and the subtitle file named null.vtt now
        // holds the new text.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        idle();
        assertEquals(1, marks.getChildCount());
        assertTrue(String.join("\n", Files.readAllLines(Paths.get(Constants.TEMP_VIDEO_VTT_PATH, "null.vtt"))).contains("world"));

        click(screen, R.id.bgm_tv);
        VideoMusicFragment music = shown(main, VideoMusicFragment.class);
        RecyclerView tracks = music.getView().findViewById(R.id.more_list);
        // The track list loads asynchronously, so this waits for at least one row before using the
        // first.
        waitFor(() -> tracks.getAdapter().getItemCount() > 0);
        item(tracks, 0).findViewById(R.id.use_tv).performClick();
        // Using a track closes the music screen; the editor becomes visible again and shows the
        // track's name.
        waitFor(() -> !edit.isHidden());
        assertEquals("开业大吉", ((TextView) screen.findViewById(R.id.musicName_tv)).getText().toString());

        ((RadioButton) screen.findViewById(R.id.rb_headAndFooterVideo)).setChecked(true);
        // Checking the head/tail option starts HeadAndFooterActivity, which is launched by hand.
        Activity heads = launch(nextStarted());
        // no set's marks show until it is chosen; choosing a set ticks its head and tail and unticks the other set
        View ticks = heads.getWindow().getDecorView();
        // Each step holds the icon to tap (0 for none), then the expected visibility of the first
        // set's two ticks and then the second set's.
        for (int[] step : new int[][]{{0, View.GONE, View.GONE}, {R.id.head1_iv, View.VISIBLE, View.GONE},
                {R.id.head2_iv, View.GONE, View.VISIBLE}}) {
            if (step[0] != 0) {
                click(ticks, step[0]);
            }
            assertEquals(step[1], ticks.findViewById(R.id.choiceHead1_iv).getVisibility());
            assertEquals(step[1], ticks.findViewById(R.id.choiceFooter1_iv).getVisibility());
            assertEquals(step[2], ticks.findViewById(R.id.choiceHead2_iv).getVisibility());
            assertEquals(step[2], ticks.findViewById(R.id.choiceFooter2_iv).getVisibility());
        }
        click(heads.getWindow().getDecorView(), R.id.tv_right);
        assertTrue(heads.isFinishing());

        // Deletes older outputs, because rendered would otherwise accept a complete file from an
        // earlier run at once.
        for (String old : new String[]{Constants.VIDEO_ADD_SUBTITLE, Constants.VIDEO_ADD_WATER, Constants.VIDEO_ADD_HEAD}) {
            new File(old).delete();
        }
        String phone = "13900002126";
        signIn(phone);
        click(screen, R.id.tv_right);
        // The name dialog appears only after the music has been mixed, so the mixed file must
        // already carry audio.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.name_et) != null);
        assertTrue(probe(Constants.VIDEO_ADD_MUSIC, "stream=codec_type").contains("audio"));
        name("holiday");
        shown(main, PreviewFragment.class);
        // The subtitled video keeps the 2 s length and its audio track.
        assertEquals(2.0, rendered(Constants.VIDEO_ADD_SUBTITLE), 0.3);
        assertTrue(probe(Constants.VIDEO_ADD_SUBTITLE, "stream=codec_type").contains("audio"));
        // watermark, then the chosen head and tail (1 s each) around it
        assertEquals(4.0, rendered(Constants.VIDEO_ADD_HEAD), 0.3);
        assertEquals("1280,720", probe(Constants.VIDEO_ADD_HEAD, "stream=width,height").split("\n")[0]);

        // back in the editor once the preview is ready, 下一步 mixes the music onto the same video once more and asks
        // for a name again
        waitRendered();
        // Pops the preview to return to the editor before tapping next again.
        main.getSupportFragmentManager().popBackStackImmediate();
        click(screen, R.id.tv_right);
        Dialog loading = ShadowDialog.getLatestDialog();
        // Waits out the loading dialog of the second mix before looking for the name dialog.
        waitLong(() -> !loading.isShowing());
        // On failure the message shows the latest toast, which explains why no name dialog
        // appeared.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowDialog.getLatestDialog().findViewById(R.id.name_et) != null);
        assertEquals(2.0, rendered(Constants.VIDEO_ADD_MUSIC), 0.3);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void subtitles_inChineseLatinAndDigits_areDrawnIntoThePreview() throws Exception {
        MainActivity main = openTool(R.id.cons_video_edit);
        // A black 3 s video, so drawn subtitle pixels stand out against a plain background.
        File dark = make("dark.mp4", "-f", "lavfi", "-i", "color=c=black:s=320x240:d=3:r=10", "-f", "lavfi", "-i", "sine=d=3",
                "-pix_fmt", "yuv420p", "-shortest");
        known(dark.getPath(), 320, 240, 3000);
        View screen = merged(main, dark).getView();
        SeekBar[] bars = trimmer(screen, dark.getPath(), 3000);
        click(screen, R.id.rb_subtitle_video);
        // two subtitles that differ only in their Latin letters, shown 0-1 s and 1-2 s
        EditText text = screen.findViewById(R.id.subtitle_et);
        text.setText("second 你好 123");
        // The first subtitle's end bar is set, then confirmed.
        drag(bars[1], 1200);
        click(screen, R.id.subtitleEditOk_tv);
        text.setText("sedonc 你好 123");
        // For the second subtitle the end bar is moved before the start bar, then both are
        // confirmed together.
        drag(bars[1], 2900);
        drag(bars[0], 1300);
        click(screen, R.id.subtitleEditOk_tv);
        // Deletes the old subtitled output so rendered waits for this run's file.
        new File(Constants.VIDEO_ADD_SUBTITLE).delete();
        signIn("13900002127");
        click(screen, R.id.tv_right);
        name("greeting");
        rendered(Constants.VIDEO_ADD_SUBTITLE);
        // the subtitle's band (drawn from 80 px above the bottom) has red text while it shows, not after
        String band = "crop=1280:80:0:630";
        // Frames at 0.5 s, during the first subtitle, and at 2.5 s, when no subtitle shows, are
        // compared over the same band.
        byte[] first = rgb(Constants.VIDEO_ADD_SUBTITLE, 0.5, band);
        byte[] plain = rgb(Constants.VIDEO_ADD_SUBTITLE, 2.5, band);
        int red = 0;
        // The step is 3 because rgb returns packed RGB triples, so index i is each pixel's red
        // byte; a pixel counts when its red is more than 100 above the plain frame.
        for (int i = 0; i < first.length; i += 3) {
            red += (first[i] & 0xff) - (plain[i] & 0xff) > 100 ? 1 : 0;
        }
        assertTrue("red pixels: " + red, red > 100);
        // The frame at 1.5 s shows the second subtitle, whose Latin letters differ, so the band's
        // bytes must differ from those of the first.
        assertFalse(Arrays.equals(first, rgb(Constants.VIDEO_ADD_SUBTITLE, 1.5, band)));
    }

    @Test
    public void ownHeadAndTail_fromPictures_areTickedAndPutAroundThePreview() throws Exception {
        MainActivity main = openTool(R.id.cons_video_edit);
        // A green 2 s video, so the preview's colour at each time shows which part is playing.
        File green = make("green.mp4", "-f", "lavfi", "-i", "color=c=green:s=320x240:d=2:r=10", "-f", "lavfi",
                "-i", "sine=d=2", "-pix_fmt", "yuv420p", "-shortest");
        known(green.getPath(), 320, 240, 2000);
        View screen = merged(main, green).getView();
        ((RadioButton) screen.findViewById(R.id.rb_headAndFooterVideo)).setChecked(true);
        HeadAndFooterActivity heads = (HeadAndFooterActivity) launch(nextStarted());
        View page = heads.getWindow().getDecorView();
        // each icon opens the picker for one picture; the picture becomes a 4 s clip with a silent track, ticked
        Object[][] sides = {{R.id.addHead_iv, image("head.png", "red"), R.id.choiceHead_iv, Constants.HEAD2_PATH},
                {R.id.addFooter_iv, image("tail.png", "blue"), R.id.choiceFoot_iv, Constants.FOOT_PATH}};
        for (Object[] side : sides) {
            click(page, (int) side[0]);
            Intent picker = shadowOf(heads).getNextStartedActivityForResult().intent;
            assertEquals("image/*", picker.getType());
            heads.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, picked((File) side[1]));
            // Making the 4 s clip from the picture runs in the background, so this waits until its
            // tick shows.
            waitLong(() -> page.findViewById((int) side[2]).getVisibility() == View.VISIBLE);
            assertEquals(4.0, Double.parseDouble(probe((String) side[3], "format=duration")), 0.2);
            assertTrue(probe((String) side[3], "stream=codec_type").contains("audio"));
        }
        click(page, R.id.tv_right);

        // Deletes the old output so rendered waits for this run's file.
        new File(Constants.VIDEO_ADD_HEAD).delete();
        signIn("13900002128");
        click(screen, R.id.tv_right);
        name("framed");
        shown(main, PreviewFragment.class);
        // A 4 s head, the 2 s video and a 4 s tail give 10 s.
        assertEquals(10.0, rendered(Constants.VIDEO_ADD_HEAD), 0.3);
        assertEquals("1280,720", probe(Constants.VIDEO_ADD_HEAD, "stream=width,height").split("\n")[0]);
        // The head fills 0 to 4 s, the video 4 to 6 s and the tail 6 to 10 s, so the colours at 2,
        // 5 and 8 s are red, green and blue.
        assertEquals("red", colour(Constants.VIDEO_ADD_HEAD, 2));
        assertEquals("green", colour(Constants.VIDEO_ADD_HEAD, 5));
        assertEquals("blue", colour(Constants.VIDEO_ADD_HEAD, 8));
    }

    @Test
    public void dub_refusesEmptyText_thenSpeaksTheTextOntoTheVideo() throws Exception {
        MainActivity main = openTool(R.id.cons_video_edit);
        VideoEditFragment edit = merged(main, video("talk.mp4", 320, 240, 2));
        // Deletes the old dub output so rendered waits for this run's file.
        new File(Constants.VIDEO_ADD_DUB).delete();
        click(edit.getView(), R.id.dub_tv);
        View dub = shown(main, VideoDubFragment.class).getView();
        click(dub, R.id.tv_right);
        // An empty text is refused with a toast before any speech is made.
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        ((EditText) dub.findViewById(R.id.edit_character)).setText("你好，欢迎观看");
        click(dub, R.id.tv_right);
        TextView name = edit.getView().findViewById(R.id.dubName_tv);
        // The editor shows the dub's label once speech has been made and mixed, which can take a
        // while.
        waitLong(() -> "配音一".equals(name.getText().toString()));
        assertFalse(edit.isHidden());
        assertEquals(2.0, rendered(Constants.VIDEO_ADD_DUB), 0.3);
        assertTrue(probe(Constants.VIDEO_ADD_DUB, "stream=codec_type").contains("audio"));
        // Once a dub is added, the record action is disabled.
        assertFalse(edit.getView().findViewById(R.id.record_tv).isEnabled());
    }

    @Test
    public void record_takesTheMicrophoneWhileTheVideoPlays_thenMixesTheVoiceOntoIt() throws Exception {
        MainActivity main = openTool(R.id.cons_video_edit);
        VideoEditFragment edit = merged(main, video("quiet.mp4", 320, 240, 2));
        new File(Constants.VIDEO_ADD_RECORD).delete();
        // Recording needs the microphone permission, so it is granted before the record screen
        // opens.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(edit.getView(), R.id.record_tv);
        Activity record = launch(nextStarted());
        View screen = record.getWindow().getDecorView();
        click(screen, R.id.iv_record);
        // Moves the main looper's clock forward 1 s, so the record timer ticks once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:01", ((TextView) screen.findViewById(R.id.recordTime_tv)).getText().toString());
        // what the microphone gave the recorder: a short tone at the file it records into
        Files.copy(make("voice.aac", "-f", "lavfi", "-i", "sine=f=600:d=1").toPath(),
                Paths.get(Constants.TEMP_VIDEO_RECORD_PATH), StandardCopyOption.REPLACE_EXISTING);
        // Stopping the recording mixes the file written above onto the video and closes the
        // screen.
        click(screen, R.id.iv_record);
        waitLong(record::isFinishing);
        idle();
        assertEquals("录音一", ((TextView) edit.getView().findViewById(R.id.recordName_tv)).getText().toString());
        assertEquals(2.0, rendered(Constants.VIDEO_ADD_RECORD), 0.3);
        assertTrue(probe(Constants.VIDEO_ADD_RECORD, "stream=codec_type").contains("audio"));
        // Once a voice-over is added, the dub action is disabled.
        assertFalse(edit.getView().findViewById(R.id.dub_tv).isEnabled());
    }
}
