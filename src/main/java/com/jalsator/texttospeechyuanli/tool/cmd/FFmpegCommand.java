package com.jalsator.texttospeechyuanli.tool.cmd;

import android.util.Log;

import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.FileUtil;

/**
 * Builds ffmpeg argument lists. Every method except getWavToMp3 passes its output path to
 * FileUtil.isDel before building the command.
 */
public class FFmpegCommand {
    private static final String TAG = FFmpegCommand.class.getSimpleName();

    //pcm转wav
    public static String getPcmToWav(String pcmPath, String wavPath) {
        FileUtil.isDel(wavPath);
        // Raw PCM has no header, so the input must be described before -i: 16-bit little-endian,
        // 16000 Hz, mono. One second of input is 16000 × 2 = 32000 bytes.
        String cmd = "ffmpeg -f s16le -ar 16000 -ac 1 -i " + pcmPath + " " + wavPath;
        return cmd;
    }

    //pcm转wav
    public static String[] getPcmToWav2(String pcmPath, String wavPath) {
        FileUtil.isDel(wavPath);
        String[] cmd = new String[]{"ffmpeg", "-f", "s16le", "-ar", "16000", "-ac", "1", "-i", pcmPath, wavPath};
        for (int i = 0; i < cmd.length; i++) {
            Log.i(TAG, "setMusicVolume: " + cmd[i]);
        }
        return cmd;
    }

    //wav从mp3中提取wav
    public static String[] getMusicCopyCmd(String mp3Path, String wavPath) {
        FileUtil.isDel(wavPath);
        String[] cmd = new String[]{"ffmpeg", "-i", mp3Path, wavPath};
        return cmd;
    }

    //获取把多张图片转视频
    public static String[] getImgToVideoCmd(String imgPath, String videoPath) {
        FileUtil.isDel(videoPath);
        // Split on single spaces, so neither path may contain a space. -safe 0 lets the list file
        // hold absolute paths. scale=720:-2 keeps the aspect ratio with an even height, e.g.
        // 1080x1920 becomes 720x1280. fps=25 fills each picture's time up to the next entry's start
        // (-vsync cfr alone guesses the last gap from the gaps before it, a whole picture too many or
        // too few). -reinit_filter 0 keeps one filter chain (and fps=25's place) when the picture size changes.
        String cmd = "ffmpeg -f concat -safe 0 -reinit_filter 0 -i " + imgPath + " -vf fps=25,scale=720:-2 -vsync cfr -pix_fmt yuv420p " + videoPath;
        MyLog.i(TAG, "getImgToVideoCmd: " + cmd);
        return cmd.split(" ");
    }

    //获取把多张图片转视频
    public static String[] getImgToVideoCmd3(String imgPath, String videoPath) {
        FileUtil.isDel(videoPath);
        String cmd = "ffmpeg -f concat -safe 0 -i " + imgPath + " -vsync vfr -pix_fmt yuv420p " + videoPath;
        MyLog.i(TAG, "getImgToVideoCmd: " + cmd);
        return cmd.split(" ");
    }

    //获取把多张图片转视频 (简单版本。刚刚支持一张图）
    public static String[] getImgToVideoCmd2(String imgPath, String videoPath) {
        FileUtil.isDel(videoPath);
        // There is no shell, so the single quotes reach ffmpeg's filter parser unchanged. At 25
        // fps for 10 s this gives 250 frames. x jumps from 0 to 100 on the first frame, then falls
        // by 1 per frame.
        String line = "ffmpeg -y -loop 1 -r 25 -i " + imgPath + " -vf zoompan=z=1.1:x='if(eq(x,0),100,x-1)':s='1920*1080' -t 10 -pix_fmt yuv420p " + videoPath;
        return line.split(" ");
    }

    //重新采样    pcm_s16le：表示音频采样格式    44100：表示音频采样率
    public static String[] getAudioResampleCmd(String filePath, String outputFilePath) {
        FileUtil.isDel(outputFilePath);
        // This array has no leading "ffmpeg", unlike getAudioResampleCmd2. The runner that takes
        // it must supply the program name itself.
        String[] cmd = new String[]{"-y", "-i", filePath, "-acodec", "pcm_s16le", "-ar", "44100", outputFilePath};
        return cmd;
    }

    //重新采样    pcm_s16le：表示音频采样格式    44100：表示音频采样率
    public static String[] getAudioResampleCmd2(String filePath, String outputFilePath) {
        FileUtil.isDel(outputFilePath);
        String[] cmd = new String[]{"ffmpeg", "-y", "-i", filePath, "-acodec", "pcm_s16le", "-ar", "44100", outputFilePath};
        return cmd;
    }

    //设置background-music的音量大小   vol [设置的音量大小   例：负数降低音量  正数增加音量]   inputFilePath [音频输入路径] outFilePath [音频输出路径]
    public static String[] setMusicVolume(String vol, String inputFilePath, String outFilePath) {
        FileUtil.isDel(outFilePath);
        // vol is glued to "dB", so "-5" becomes volume=-5dB. -vcodec copy leaves any video stream
        // untouched.
        String[] cmd = new String[]{"ffmpeg", "-i", inputFilePath, "-vcodec", "copy", "-af", "volume=" + vol + "dB", outFilePath};

        for (int i = 0; i < cmd.length; i++) {
            Log.i(TAG, "setMusicVolume: " + cmd[i]);
        }
        return cmd;
    }

    //视频文件连接
    public static String getVideoConcat(String path, String path2) {
        FileUtil.isDel(path2);
        // ffmpeg -f concat -i list.txt -c copy output2.mp4  多段视频合一
        return "ffmpeg -f concat -i " + path + " -c copy " + path2;

    }

    //视频文件连接
    public static String[] getVideoConcat2(String path, String path2) {
        FileUtil.isDel(path2);
        // ffmpeg -f concat -i list.txt -c copy output2.mp4  多段视频合一
        String[] cmd = new String[]{"ffmpeg", "-f", "concat", "-safe", "0", "-i", path, "-c", "copy", path2};
        for (int i = 0; i < cmd.length; i++) {
            Log.i(TAG, "getVideoAddMusicCmd: " + cmd[i]);
        }
        return cmd;
    }

    //音频文件连接
    public static String getDubConcat(String path, String path2) {
        FileUtil.isDel(path2);
        // ffmpeg -f concat -i list.txt -c copy output2.mp3  多段音频合一
        return "ffmpeg -f concat -i " + path + " -c copy " + path2;
    }

    //音频文件连接
    public static String[] getDubConcat2(String path, String path2) {
        FileUtil.isDel(path2);
        // ffmpeg -f concat -safe 0 -i list.txt -c copy output2.mp3  多段音频合一
        String[] cmd = new String[]{"ffmpeg", "-f", "concat", "-safe", "0", "-i", path, "-c", "copy", path2};
        for (int i = 0; i < cmd.length; i++) {
            Log.i(TAG, "getVideoAddMusicCmd: " + cmd[i]);
        }
        return cmd;
    }

    //视频截取
    public static String[] getVideoCutCmd(String start, String t, String mp4Path, String outPath) {
        FileUtil.isDel(outPath);
        //  ffmpeg -i video.mp4 -ss 14:30 -t 10 -acodec copy output6.mp4
        String[] cmd = new String[]{"ffmpeg", "-i", mp4Path, "-ss", start, "-t", t, "-acodec", "copy", outPath};
        for (int i = 0; i < cmd.length; i++) {
            Log.i(TAG, "getVideoAddMusicCmd: " + cmd[i]);
        }
        return cmd;
    }

    //音频截取
    public static String[] getMusicCutCmd(String start, String t, String musicPath, String outPath) {
        FileUtil.isDel(outPath);
        String[] cmd = new String[]{"ffmpeg", "-i", musicPath, "-ss", start, "-t", t, "-acodec", "copy", outPath};
        for (int i = 0; i < cmd.length; i++) {
            Log.i(TAG, "getVideoAddMusicCmd: " + cmd[i]);
        }
        return cmd;
    }

    public static String[] getVideoAddMusicCmd(String mp4Path, String beijingMusicPath, String outPath) {
        FileUtil.isDel(outPath);
        //ffmpeg -i input.mp4 -i input.aac -strict -2 -y output-m.mp4
        String[] cmd = new String[]{"ffmpeg", "-i", mp4Path, "-i", beijingMusicPath, "-strict", "-2", "-y", outPath};
        for (int i = 0; i < cmd.length; i++) {
            Log.i(TAG, "getVideoAddMusicCmd: " + cmd[i]);
        }
        return cmd;
    }

    public static String[] getVideoAddMusicCmd2(String mp4Path, String beijingMusicPath, String outPath) {
        FileUtil.isDel(outPath);
        //ffmpeg -i input-m.mp4 -i 01.mp3 -vcodec copy -acodec copy -shortest output.mp4 (ends with the video when the music is longer)
        String[] cmd = new String[]{"ffmpeg", "-i", mp4Path, "-i", beijingMusicPath, "-vcodec", "copy", "-acodec", "copy", "-shortest", outPath};
        for (int i = 0; i < cmd.length; i++) {
            Log.i(TAG, "getVideoAddMusicCmd: " + cmd[i]);
        }
        return cmd;
    }

    //-y -i videoPath -an -vcodec copy outPath
    //去掉视频文件中的音频（-an），只复制视频流
    public static String[] getVideoAn(String videoPath, String musicPath) {
        FileUtil.isDel(musicPath);

        // Split on single spaces, and there is no leading "ffmpeg", as in getAudioResampleCmd.
        String line = "-y -i " + videoPath + " -an -vcodec copy " + musicPath;
        String[] cmd = line.split(" ");
        return cmd;
    }

    //-y -i videoPath -an -vcodec copy outPath
    //去掉视频文件中的音频（-an），只复制视频流
    public static String[] getVideoAn2(String videoPath, String musicPath) {
        FileUtil.isDel(musicPath);

        String[] cmd = new String[]{"ffmpeg", "-y", "-i", videoPath, "-an", "-vcodec", "copy", musicPath};
        return cmd;
    }

    //-i videoPath -i musicPath -filter_complex amix=inputs=2:duration=first:dropout_transition=2  -f mp3 outmusicPath
    //将多个音频合成一个
    public static String[] getCompoundAudioCmd(String videoPath, String musicPath, String outmusicPath) {
        FileUtil.isDel(outmusicPath);
        // duration=first makes the output as long as the first input. dropout_transition=2 smooths
        // the volume over 2 s when an input ends. -f mp3 forces the format whatever the extension.
        String[] cmd = new String[]{"ffmpeg", "-i", videoPath, "-i", musicPath, "-filter_complex", "amix=inputs=2:duration=first:dropout_transition=2", "-f",
                "mp3", outmusicPath};
        for (int i = 0; i < cmd.length; i++) {
            Log.i(TAG, "getVideoAddMusicCmd: " + cmd[i]);
        }
        return cmd;
    }

    //将多个音频合成一个
    public static String[] getCompoundAudioCmd2(String videoPath, String musicPath, String outmusicPath) {
        FileUtil.isDel(outmusicPath);
        String[] cmd = new String[]{"-i", videoPath, "-i", musicPath, "-filter_complex", "amix=inputs=2:duration=first:dropout_transition=2", "-f",
                "mp3", outmusicPath};
        for (int i = 0; i < cmd.length; i++) {
            Log.i(TAG, "getVideoAddMusicCmd: " + cmd[i]);
        }
        return cmd;
    }

    //-y -i input.wav -ar 44100 -ac 2 -ab 128k output.mp3
    public static String[] getWavToMp3(String wavPath, String mp3Path) {
        // Nothing is deleted first. -y makes ffmpeg overwrite an existing mp3Path.
        String[] cmd = new String[]{"ffmpeg", "-y", "-i", wavPath, "-ar", "44100", "-ac", "2", "-ab", "128k", mp3Path};
        return cmd;
    }

}
