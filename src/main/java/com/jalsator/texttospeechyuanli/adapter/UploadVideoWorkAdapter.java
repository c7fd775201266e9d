/*
 * Lists uploaded videos, one row per UploadVideoResp, with a title, an embedded player pointed at
 * the remote file URL, and a share button. getView reuses row views through the ViewHolder stored
 * as the view's tag, and binds the share button to a link built from the last path segment of the
 * file URL. shareDialog shows a bottom sheet whose share options and cancel button all dismiss it;
 * the sheet is kept in the shareDialog field, which the listeners read when clicked.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.UploadVideoResp;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class UploadVideoWorkAdapter extends MyBaseAdapter {

    private Activity activity;
    private List<UploadVideoResp> list;
    private Context context;
    /**
     * Each shareDialog call overwrites this field, so the sheet's buttons dismiss whichever sheet
     * was shown most recently.
     */
    private Dialog shareDialog;
    private static final String TAG = UploadVideoWorkAdapter.class.getSimpleName();
    public UploadVideoWorkAdapter(Activity activity, Context context, List<UploadVideoResp> list) {
        super(list);
        this.activity = activity;
        this.list = list;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // These values are captured as finals so the share listener, which is created anew on
        // every bind, uses the values for this row's position.
        final UploadVideoResp resp = list.get(position);
        final String voiceName = resp.getVideoFileName();
        final String fileUrl = resp.getVideoFile();
        ViewHolder holder;
        // The ViewHolder constructor stores itself as the view's tag, which is how the else branch
        // gets it back from a recycled convertView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_video, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Log.i(TAG, "getView: " + resp.toString());
        holder.titleTv.setText(voiceName);
        // Every bind points the recycled player at this row's URL, so a reused row never plays the
        // previous row's video.
        holder.jcVideoPlayer.setUp(fileUrl, 0, "");
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps everything after the last '/', so ".../video/abc.mp4" gives "abc.mp4";
                // with no '/', lastIndexOf returns -1 and substring(0) yields the whole URL.
                String fileName = fileUrl.substring(fileUrl.lastIndexOf("/")+1);
                MyLog.i(TAG, "onClick: " + fileUrl + ", " + fileName);
                // The extracted file name becomes the value of the "file" query parameter on the
                // share page.
                String shareUrl = "http://www.share-host.example/dubbing/play.htm?file=" + fileName;
                MyLog.i(TAG, "onClick: " + shareUrl);
                shareDialog(voiceName, shareUrl);
            }
        });
        return convertView;
    }

    private void shareDialog(final String voiceName, final String shareUrl) {
        // The view is inflated with no parent because the dialog supplies the container; its
        // children are looked up after the sheet is shown.
        View shareView = View.inflate(context, R.layout.dialog_share, null);
        shareDialog = DialogUIUtils.showCustomBottomAlert(context, shareView).show();

        LinearLayout qqLayout = (LinearLayout) shareView.findViewById(R.id.qq_layout);
        LinearLayout qzoneLayout = (LinearLayout) shareView.findViewById(R.id.qzone_layout);
        LinearLayout wxLayout = (LinearLayout) shareView.findViewById(R.id.wx_layout);
        LinearLayout wxCLayout = (LinearLayout) shareView.findViewById(R.id.wx_c_layout);
        TextView cancelTv = (TextView) shareView.findViewById(R.id.cancel_tv);

        // Each share option and the cancel button only closes the sheet through the shareDialog
        // field.
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

        wxCLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Looks up each row's child views once per inflated view and attaches itself to that view as
     * its tag for reuse.
     */
    static class ViewHolder {
        TextView titleTv;
        JCVideoPlayerStandard jcVideoPlayer;
        LinearLayout share;
        public ViewHolder(View itemView) {
            jcVideoPlayer =  (JCVideoPlayerStandard) itemView.findViewById(R.id.jc_video);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            share = (LinearLayout) itemView.findViewById(R.id.share_layout);
            itemView.setTag(this);
        }
    }
}
