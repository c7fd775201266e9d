/*
 * Shared app-wide constants. Interface fields are implicitly public static final, so callers read
 * them directly. File paths are built by string concatenation from two roots: a persistent folder
 * under the app's external files directory and a scratch folder under its external cache
 * directory. Subfolders and fixed file names are then appended to those roots. The int groups are
 * tags and request codes whose values repeat between groups, so each value has meaning only within
 * its own group.
 */
package com.jalsator.texttospeechyuanli.constant;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;

public interface Constants {

    //第三方AppId
    String QQ_APP_ID = "YOUR_QQ_APP_ID";
    String WX_APP_ID = "YOUR_WX_APP_ID";
    String PARTNER_ID = "YOUR_PARTNER_ID";
    String ADV_APP_ID = "YOUR_ADV_APP_ID";
    String WX_API_KEY = "YOUR_WX_API_KEY";
    String FULL_ADV_CODE_ID = "YOUR_FULL_ADV_CODE_ID";
    String SPLASH_CODE_ID = "YOUR_SPLASH_CODE_ID";
    String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCJpTYsMvGsDXKgqJX10cq4iFr9/HrzP6kygjmVt1bFf7zRf1pChdFPBo4ziQn83eAbxiXWunu25HxLdYR/ynQR/smtHPRb2vXAVuHb/GOWBrZTX0NUOnpnHIeTsuMtBzViORRdOh4AiuFGIqdy0dZ93Xo+IiBnJDDAwAgKYnNXJQIDAQAB";

    /**
     * Path fields are not compile-time constants: PathUtils runs once, when the interface is
     * initialized, so the results don't follow later changes to storage.
     */
    String PROJECT_PATH3 = PathUtils.getExternalAppFilesPath() + File.separator + "长语音" +
            File.separator;

    String PROJECT_PATH2 = PathUtils.getExternalAppFilesPath() + File.separator + "真人配音" +
            File.separator;

    /**
     * Root for persistent output. It ends with a separator, so children append a name directly:
     * WORK_PATH becomes <files dir>/peiyinshi/audioWork.
     */
    String PROJECT_PATH = PathUtils.getExternalAppFilesPath() + File.separator + "peiyinshi" +
            File.separator;

    /**
     * Scratch root under the cache directory. Every temp file below has a fixed name, so each new
     * job using a name replaces the file left by the previous one.
     */
    String TEMP_PATH = PathUtils.getExternalAppCachePath() + File.separator + "pysTemp" +
            File.separator;
    /**
     * Unlike the roots, these and most folder paths below have no trailing separator. A file name
     * must be joined with File.separator, as MUSIC_PATH does with BG_MUSIC_PATH.
     */
    String WORK_VIDEO_PATH1 = PROJECT_PATH + "配音师视频编辑";
    String WORK_VIDEO_PATH2 = PROJECT_PATH + "配音师视频制作";

    String WORK_PATH = PROJECT_PATH + "audioWork";

    String NEW_WORK_PATH = PROJECT_PATH + "myvoice";

    String TTS_AUDIO_TEMP = TEMP_PATH + "ttsDubTemp.wav";

    String TTS_DUB_TO_MP3_TEMP = TEMP_PATH + "ttsdubtomp3.mp3";

    /**
     * Kept under the PROJECT_PATH3 folder rather than the temp folder.
     */
    String TTS_LONG_QUEST_CODE = PROJECT_PATH3 + "request.txt";

    String TTS_DUB_WAV_CIRC_TEMP = TEMP_PATH + "ttsDubWavCirc.wav";

    String TTS_DUB_MP3_CIRC_TEMP = TEMP_PATH + "ttsDubMp3Circ.wav";

    String TTS_DUB_BGM_TEMP = TEMP_PATH + "ttsBgmTemp.mp3";

    String TTS_DUB_RESAMPLE = TEMP_PATH + "ttsDubResample.wav";

    String TTS_MUSIC_RESAMPLE = TEMP_PATH + "ttsMusicResample.mp3";

    String DUB_TO_MP3_TEMP = TEMP_PATH + "dubtomp3.mp3";

    String BG_MUSIC_PATH = PROJECT_PATH + "bgMusic";

    String MUSIC_PATH = BG_MUSIC_PATH + File.separator + "videomusic.mp3";

    String TTS_MUSIC_PATH = BG_MUSIC_PATH + File.separator + "ttsmusic.mp3";

    String HEAD_PATH = PROJECT_PATH + "head";

    String TTS_CONCAT_DUB_FILE_PATH = TEMP_PATH + "ttsList.txt";

    String CONCAT_MUSIC_FILE_PATH = TEMP_PATH + "musicList.txt";

    String VIDEO_IMG_PATH = PROJECT_PATH + "videoImg";

    String CUP_MUSIC_PATH = TEMP_PATH + "cupMusic.mp3";

    String AUDIO_COMP_PATH = TEMP_PATH + "audioComp.mp3";

    String HEAD2_PATH = TEMP_PATH + "imgToVideoHead.mp4";

    String FOOT_PATH = TEMP_PATH + "imgToVideoFoot.mp4";

    String IMG_TO_VIDEO_PATH = TEMP_PATH + "imgToVideo.mp4";

    String VIDEO_AN_PATH = TEMP_PATH + "videoAn.mp4";

    String VIDEO_ADD_DUB_PATH = TEMP_PATH + "videoAdddub.mp4";

    String VIDEO_ADD_MUSIC_PATH = TEMP_PATH + "videoAddmusic.mp4";

    String VIDEO_ADD_MUSIC_DUB_PATH = TEMP_PATH + "videoAddMusicDub.mp4";

    String VOICE_CIRC_TEMP = TEMP_PATH + "voiceCircTemp.mp4";

    String DUB_CIRC_TEMP = TEMP_PATH + "audioCircTemp.wav";

    String MUSCI_CIRC_TEMP = TEMP_PATH + "musicCircTemp.mp3";

    String VOICE_CUP = TEMP_PATH + "voiceCup.mp4";

    String AUDIO_CUP = TEMP_PATH + "audioCup.wav";

    String MUSIC_CUP = TEMP_PATH + "musicCup.mp3";

    String IMG_CROP_PATH = TEMP_PATH + "cropImg";

    String IMG_FILE_PATH = TEMP_PATH + "imgList.txt";

    String VOICE_DUB_TEMP = TEMP_PATH + "dubTemp.wav";

    String VOICE_DUB = TEMP_PATH + "dub441.wav";

    String VOICE_DUB_TO_MP3 = TEMP_PATH + "dub441.mp3";

    /**
     * Same string as VOICE_DUB_TO_MP3, so both names refer to one file.
     */
    String VOICE_DUB_MP3 = TEMP_PATH + "dub441.mp3";

    String WATERMARK_PATH = TEMP_PATH + "watermark";

    String VIDEO_ADD_WATERMARK_PATH = TEMP_PATH + "videoAddWatermark.mp4";

    String GENERATE_IMG_PATH = TEMP_PATH + "genImg";

    String DEST_BAIDU_TTS = TEMP_PATH + "daiduTts.pcm";
    String DEST_HCI_TTS = TEMP_PATH + "hciTts.pcm";

    /**
     * Ends with a separator, like its subfolders below, so file names such as videoComb.mp4 append
     * directly.
     */
    String VIDEO_EDIT_PATH = TEMP_PATH + "videoEdit" + File.separator;

    String TEMP_VIDEO_CUP_PATH = VIDEO_EDIT_PATH + "tempVideoCup" + File.separator;

    String TEMP_VIDEO_COMPRESS_PATH = VIDEO_EDIT_PATH + "tempVideoComp" + File.separator;

    String TEMP_VIDEO_SUBTITLE_PATH = VIDEO_EDIT_PATH + "tempVideoSubtitle" + File.separator;

    String TEMP_VIDEO_VTT_PATH = VIDEO_EDIT_PATH + "vtt" + File.separator;

    String VIDEO_RECORD_PATH = VIDEO_EDIT_PATH + "record" + File.separator;

    String TEMP_VIDEO_RECORD_PATH = VIDEO_RECORD_PATH + "record.aac";

    String VIDEO_ADD_RECORD = VIDEO_EDIT_PATH + "videoAddRecord.mp4";

    /**
     * Subtitle folder kept under the persistent root, unlike TEMP_VIDEO_VTT_PATH, which lives
     * under the cache root.
     */
    String VIDEO_SUBTITLE_PATH = PROJECT_PATH + "vtt" + File.separator;

    String VIDEO_COM_PATH = VIDEO_EDIT_PATH + "videoComb.mp4";

    String VIDEO_ADD_MUSIC = VIDEO_EDIT_PATH + "videoAddMusic.mp4";

    String VIDEO_ADD_DUB = VIDEO_EDIT_PATH + "videoAddDub.mp4";

    String VIDEO_ADD_SUBTITLE = VIDEO_EDIT_PATH + "videoAddSubtitle.mp4";

    String VIDEO_ADD_HEAD = VIDEO_EDIT_PATH + "videoAddHead.mp4";

    String VIDEO_ADD_WATER = VIDEO_EDIT_PATH + "vw.mp4";

    /**
     * Six-character code strings that differ only in their last digit.
     */
    String FAILED_CODE_END = "000001";

    String SUCESS_CODE_END = "000000";

    String ERROR_MESSAGE = "请求失败，请稍后再试";

    int AUDIO = 1;

    int VIDEO = 2;

    /**
     * These three share the values 0x65 to 0x67 with RECORD_REQUEST_CODE, STORAGE_REQUEST_CODE and
     * AUDIO_REQUEST_CODE. Code that receives one of these ints must already know which group it
     * belongs to.
     */
    int OTHER = 0x67;

    int WE_CHAT = 0x66;

    int ALI = 0x65;

    int SPEED = 1;

    int VOLUME = 2;

    int NOTES_FOR_APPLICATION = 6;//申请通知栏

    int RECORD_REQUEST_CODE = 0x65;

    int STORAGE_REQUEST_CODE = 0x66;

    int AUDIO_REQUEST_CODE = 0x67;

    int VIP_AGREEMENT = 3;

    int PLAY = 2;

    int COMPOUND = 1;

    int VIDEO_ADD_RECORD_TYPE = 1;

    int VIDEO_ADD_MUSIC_TYPE = 2;

    int VIDEO_ADD_DUB_TYPE = 3;

    int VIDEO_ADD_HEAD_FOOTER_TYPE = 4;

    int WORK_AUDIO = 1;

    int WORK_AUDIO_CIRC = 2;

    int WORK_AUDIO_BGM = 3;

    int WORK_IMG_TO_VOICE = 4;

    int WORK_VOICE_ADD_MSC = 5;

    int VIDEO_NORMAL_TYLE = 1;

    int VIDEO_MUSIC_TYLE = 2;

    int VIDEO_DUB_TYLE = 3;

    int VIDEO_MUSIC_DUB_TYLE = 4;

    //声音选择状态
    int STATE_PALYING = 1;
    /**
     * State values 1 to 4 are distinct only among themselves; STATE_PALYING equals AUDIO and
     * SPEED.
     */
    int STATE_PAUSE = 2;
    int STATE_STOP = 3;
    int STATE_LOADING = 4;

    /**
     * Equal to PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE (300). Android delivers activity results
     * and permission results through different callbacks, and that callback is the only thing
     * telling the two apart.
     */
    int PICK_CONTACT_REQUEST = 300;

    int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 300;

    int PERMISSIONS_REQUEST_RECORD_AUDIO = 301;//申请录音

    int PERMISSIONS_REQUEST_READ_CONTACTS = 302;//申请读写联系人

    int ACTION_REQUEST_EDITIMAGE = 9;

    int REQUEST_IMAGE = 1;//申请选择图片视频

    int CHOICE_IMAGE = 201;//选择图片

    int CHOICE_VIDEO = 202;//选择视频
}
