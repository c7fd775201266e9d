/*
 * Lists locally saved video works. Each row shows the name without its extension, the file's date,
 * a local-file player with a Glide thumbnail, and buttons to save to the gallery, upload, or
 * delete. setVideoType chooses which of two directories the file names resolve against, and
 * getView builds every path from that choice. Upload runs showDialog and then requestData, which
 * posts a multipart request through Retrofit and, on success, sets a per-name "upload" flag in
 * shared preferences. Delete clears that same flag and removes both the file and the list entry.
 * The loading dialog lives in uploadDialog and is dismissed on each outcome of requestData.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dou361.dialogui.DialogUIUtils;
import com.jalsator.texttospeechyuanli.MyApplication;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.MyWorkEntry;
import com.jalsator.texttospeechyuanli.entry.UploadVideoResp;
import com.jalsator.texttospeechyuanli.listener.ItemClickListener;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoWorkAdapter extends MyBaseAdapter {
    /**
     * This is the caller's list itself; delete removes entries from it directly.
     */
    private List<MyWorkEntry> list;
    private Context context;
    private int videoType;
    /**
     * Every path in getView is built by prefixing this directory, so it is set through
     * setVideoType before rows are shown.
     */
    private String videoDir;
    private Dialog uploadDialog;
    private Dialog delDialog;
    private final Activity activity;
    private static final String TAG = VideoWorkAdapter.class.getSimpleName();
    private ItemClickListener itemPlayClickListener;
    public VideoWorkAdapter(Activity activity, Context context, List<MyWorkEntry> list, ItemClickListener itemPlayClickListener) {
        super(list);
        this.list = list;
        this.context = context;
        this.activity = activity;
    }

    public void setVideoType(int videoType) {
        // A type of 1 selects WORK_VIDEO_PATH2; any other value, including 0 or a negative number,
        // selects WORK_VIDEO_PATH1.
        if (videoType == 1) {
            this.videoDir = Constants.WORK_VIDEO_PATH2;
        }else{
            this.videoDir = Constants.WORK_VIDEO_PATH1;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyWorkEntry entry = list.get(position);
        final String voiceName = entry.getWorkName();
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_work, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Visibility is set in both branches because a recycled row may still carry the previous
        // entry's state.
        if (entry.isDel()){
            holder.delIv.setVisibility(View.VISIBLE);
        }else{
            holder.delIv.setVisibility(View.GONE);
        }
        // Cuts at the last dot, so "song.v2.mp4" becomes "song.v2"; the name must contain a dot,
        // otherwise substring(0, -1) throws. This base name serves as the title, the upload
        // display name and the preferences key prefix.
        final String startName = voiceName.substring(0, voiceName.lastIndexOf("."));
        final String videoPath = videoDir + File.separator + voiceName;
        holder.jcVideoPlayer.setUp(videoPath, 1, "");
        // With both caches skipped, the thumbnail is decoded from the file on every bind instead
        // of being served from Glide's memory or disk cache.
        RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(Uri.fromFile(new File(videoPath))).apply(options).into(holder.jcVideoPlayer.thumbImageView);
        holder.videoNameTv.setText(startName);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // lastModified returns 0 for a missing file, which formats as the epoch day.
        String date = sdf.format(new Date(new File(videoDir, voiceName).lastModified()));
        holder.timeTv.setText(date);
        final String voiceLocalPath = videoDir + File.separator + voiceName;

        holder.saveToPhotoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery copies go into a fixed folder under DCIM on external storage and keep
                // the original file name, extension included.
                String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/peiyunshi";
                String filePath = dir + File.separator + voiceName;
                // Any existing file with that name counts as already saved; the contents are not
                // compared.
                if (FileUtil.isExists(filePath)) {
                    ToastUtil.makeText(context, "已保存到相册");
                    MyLog.i(TAG, "onClick: 已存在" + filePath);
                }else{
                    FileUtil.createNewDir(dir);
                    if (FileUtil.copyFile(videoPath, filePath)){
                        ToastUtil.makeText(context, "已保存到相册");
                        MyLog.i(TAG, "onClick: 已保存到相册" + filePath);
                    }else{
                        ToastUtil.makeText(context, "保存到相册失败,请重试");
                    }
                    // The media scan runs after every copy attempt, including failed ones, so the
                    // gallery index picks up the new file.
                    FileUtil.scanFile(context, filePath);
                }

            }
        });

        holder.uploadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showDialog runs first because requestData's callbacks dismiss uploadDialog; the
                // display name sent is the base name without its extension.
                showDialog();
                requestData(startName, voiceLocalPath);
            }
        });

        holder.delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation reuses the exit-login dialog layout with its title and confirm
                // text replaced.
                View inflate = View.inflate(context, R.layout.dialog_exit_login, null);
                delDialog = DialogUIUtils.showCustomAlert(context, inflate, Gravity.CENTER).show();
                TextView tvTitle = (TextView) inflate.findViewById(R.id.exit_hint_tv);
                TextView tvSubmit = (TextView) inflate.findViewById(R.id.exit_login_btn);
                TextView tvCancel = (TextView) inflate.findViewById(R.id.cancel_exit_btn);
                tvTitle.setText("是否删除？");
                tvSubmit.setText("删除");
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delDialog.dismiss();
                        if (GeneralUtils.isNotNullOrZeroLenght(videoPath))
                            FileUtil.delFile(videoPath);
                        // The preferences file and key are both startName + "upload", the same
                        // pair requestData writes on success, so deleting resets the uploaded
                        // flag.
                        new BaseSharedPreference(context, startName + "upload")
                                .saveBoolean(startName + "upload", false);
                        // This removes by the position captured at bind time; notifyDataSetChanged
                        // then rebinds the visible rows, which refreshes their captured positions.
                        list.remove(position);
                        notifyDataSetChanged();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delDialog.dismiss();
                    }
                });
            }
        });
        return convertView;
    }

    private void showDialog() {
        // The dialog is stored in a field so that requestData's callbacks, which run later, can
        // dismiss it.
        uploadDialog = DialogUIUtils.showLoading(activity, "正在上传",
                true, false, false, false).show();
    }

    /**
     * Sends a multipart upload with the stored username ("" if none), the display name, and the
     * file in the "data_file" part. With no network it shows a toast, dismisses the loading dialog
     * and returns.
     */
    public void requestData(final String fileName, final String videoPath) {
        if (!NetworkUtils.isNetworkEnabled(activity)) {
            ToastUtil.makeText(context, "当前网络不可用");
            if (uploadDialog != null) uploadDialog.dismiss();
            return;
        }
        // The username comes from a preferences file and key both named "username".
        String userName = new BaseSharedPreference(context, "username").getString("username", "");
        File file = new File(videoPath);
        RequestBody requestUserName = RequestBody.create(MediaType.parse("multipart/form-data"), userName);

        RequestBody requestFileName = RequestBody.create(MediaType.parse("multipart/form-data"), fileName);

        // The request body streams the file at videoPath. It goes in the "data_file" part under
        // the name without its extension.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("data_file", fileName, requestFile);

        // A new service instance is created for every upload, always against the same fixed upload
        // host.
        ApiService mApiService = NetUtils.createService(ApiService.class, "http://api.upload-host.example:8055/");
        Call<UploadVideoResp> uploadFile = mApiService.uploadFile(requestUserName, requestFileName, body);
        // enqueue returns at once, and the callbacks run later on Retrofit's Android callback
        // thread. The toasts use the application context, so they do not depend on this adapter's
        // context.
        uploadFile.enqueue(new Callback<UploadVideoResp>() {
            @Override
            public void onResponse(Call<UploadVideoResp> call, Response<UploadVideoResp> response) {
                // A non-2xx status or an empty body counts as a failure, and no upload flag is
                // written.
                if (!response.isSuccessful() || response.body() == null) {
                    ToastUtil.makeText(MyApplication.getContext(), "上传失败,请重试");
                    uploadDialog.dismiss();
                    return;
                }
                ToastUtil.makeText(MyApplication.getContext(), "上传成功");
                Log.i(TAG, "onResponse: " + response.body().toString());
                // The flag is keyed by the same base name that the delete handler later resets.
                new BaseSharedPreference(context, fileName + "upload")
                        .saveBoolean(fileName + "upload", true);
                uploadDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UploadVideoResp> call, Throwable t) {
                // Every transport failure shows the same no-network message.
                ToastUtil.makeText(MyApplication.getContext(), "当前网络不可用");
                uploadDialog.dismiss();
            }
        });
    }


    /**
     * Looks up each row's child views once per inflated view and stores itself as that view's tag,
     * which getView reads back for recycled rows.
     */
    static class ViewHolder {

        TextView videoNameTv;
        JCVideoPlayerStandard jcVideoPlayer;
        TextView titleTv;
        TextView timeTv;
        TextView uploadTv;
        ImageView delIv;
        TextView saveToPhotoTv;

        public ViewHolder(View itemView) {
            videoNameTv = (TextView) itemView.findViewById(R.id.videoName_tv);
            jcVideoPlayer = (JCVideoPlayerStandard) itemView.findViewById(R.id.jc_video);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
            uploadTv = (TextView) itemView.findViewById(R.id.upload_tv);
            delIv = (ImageView) itemView.findViewById(R.id.del_iv);
            saveToPhotoTv = (TextView) itemView.findViewById(R.id.saveToPhoto_tv);
            itemView.setTag(this);
        }
    }
}
