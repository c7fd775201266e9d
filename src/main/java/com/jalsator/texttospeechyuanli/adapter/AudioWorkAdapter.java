/*
 * Lists saved audio works from a MyWorkEntry list in a ListView-style adapter, reusing rows
 * through a ViewHolder stored in each view's tag. getView shows each work's name with its last
 * space-separated part dropped, the file's last-modified date under Constants.WORK_PATH, and
 * buttons for delete, play or pause, ring and share. Delete asks for confirmation in a dialog,
 * then removes the entry, deletes the file and refreshes the list. Play flips an icon state kept
 * in the play button's tag and reports the new state with the position to ItemClickListener, which
 * also receives the file path for the ring button; share sends the file through a FileProvider
 * URI.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dou361.dialogui.DialogUIUtils;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.MyWorkEntry;
import com.jalsator.texttospeechyuanli.listener.ItemClickListener;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AudioWorkAdapter extends MyBaseAdapter {

    private Activity activity;
    private Context context;
    /**
     * The same list object is passed to MyBaseAdapter's constructor, and getView reads from it and
     * removes entries from it directly.
     */
    private List<MyWorkEntry> list;
    /**
     * Holds only the most recently opened confirm dialog; both of its buttons dismiss whichever
     * dialog is stored here.
     */
    private Dialog delDialog;
    private ItemClickListener itemPlayClickListener;

    public AudioWorkAdapter(Activity activity, Context context,List<MyWorkEntry> list,ItemClickListener itemClickListener) {
        super(list);
        this.activity = activity;
        this.list = list;
        this.context = context;
        this.itemPlayClickListener = itemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyWorkEntry work = list.get(position);
        final String workName = work.getWorkName();
        ViewHolder holder;
        // A freshly inflated view gets a new ViewHolder, which stores itself in the view's tag; a
        // recycled view gets its holder back from that tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_audio_work, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyLog.i("MyWorkAdapter", workName);
        // Example: for "hello world 123.mp3" the last space is at index 11, so the title shows
        // "hello world". A name with no space, or whose only space is at index 0, is shown whole.
        int indexOfSpace = workName.lastIndexOf(' ');
        if (indexOfSpace > 0) {
            holder.titleTv.setText(workName.substring(0, indexOfSpace));
        } else {
            holder.titleTv.setText(workName);
        }


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // File.lastModified returns 0 for a missing file, which formats as the epoch date in the
        // device's time zone.
        String date = simpleDateFormat.format(new Date(new File(Constants.WORK_PATH, workName).lastModified()));
        holder.timeTv.setText(date);
        // This one path is used for deleting, the ring callback and sharing.
        final String voiceLocalPath = Constants.WORK_PATH + File.separator + workName;
        ViewHolder viewHolder = holder;
        if (work.isDel()) {
            holder.delIv.setVisibility(View.VISIBLE);
        } else {
            holder.delIv.setVisibility(View.GONE);
        }
        holder.delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = View.inflate(context, R.layout.dialog_exit_login, null);
                delDialog = DialogUIUtils.showCustomAlert(context, view, Gravity.CENTER).show();
                TextView exitHintTv = (TextView) view.findViewById(R.id.exit_hint_tv);
                TextView exitLoginTv = (TextView) view.findViewById(R.id.exit_login_btn);
                TextView cancelTv = (TextView) view.findViewById(R.id.cancel_exit_btn);
                exitHintTv.setText("是否删除？");
                exitLoginTv.setText("删除");
                exitLoginTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured when this row was bound. The entry is removed
                        // first, the file is deleted only when the path is non-empty, and the list
                        // then refreshes so every row rebinds with new positions.
                        list.remove(position);
                        if (GeneralUtils.isNotNullOrZeroLenght(voiceLocalPath)) {
                            FileUtil.delFile(voiceLocalPath);
                        }
                        notifyDataSetChanged();
                        delDialog.dismiss();
                    }
                });
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delDialog.dismiss();
                    }
                });
            }
        });
        // Each bind resets the tag from the entry's playing flag: 1 goes with the pause icon and 3
        // with the play icon. The click handler reads this tag back.
        if (work.isPlaying()) {
            holder.playIv.setImageResource(R.mipmap.work_pause_play);
            holder.playIv.setTag(1);
        } else {
            holder.playIv.setImageResource(R.mipmap.play_work);
            holder.playIv.setTag(3);
        }

        holder.playIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: with tag 3 the icon switches to the pause image, the tag becomes 1, and
                // the listener receives (position, 1). With tag 1 the play icon returns and the
                // listener receives 3, so the listener always gets the state after the flip.
                if (3 == (Integer) viewHolder.playIv.getTag()) {
                    //  播放的时候显示是停止的图标
                    viewHolder.playIv.setImageResource(R.mipmap.bgmusic_play_pause_nor);
                    viewHolder.playIv.setTag(1);

                } else {
                    //  停止的时候显示的是播放的图标
                    viewHolder.playIv.setImageResource(R.mipmap.play_work);
                    viewHolder.playIv.setTag(3);
                }
                itemPlayClickListener.onItemPlayClickListener(position,(Integer) viewHolder.playIv.getTag());
            }
        });

        holder.ringIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemPlayClickListener.onItemReturnClickListener(voiceLocalPath);
            }
        });

        MyLog.i("MyWorkAdapter","voiceLocalPath "+voiceLocalPath);
        holder.deriveIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 通过FileProvider分享音频文件
                File file = new File(voiceLocalPath);
                // The authority must match a FileProvider declared for the app, otherwise
                // getUriForFile throws IllegalArgumentException.
                Uri fileUri = FileProvider.getUriForFile(context, "com.jalsator.texttospeechyuanli.fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("audio/*");
                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                context.startActivity(Intent.createChooser(intent, "share"));
            }
        });
        return convertView;
    }

    static class ViewHolder {

        ImageView delIv;
        TextView titleTv;
        TextView nameTv;
        TextView timeTv;
        ImageView deriveIv;
        ImageView playIv;
        ImageView ringIv;

        public ViewHolder(View view) {
            delIv = view.findViewById(R.id.del_iv);
            titleTv = view.findViewById(R.id.title_tv);
            nameTv = view.findViewById(R.id.title_tv);
            timeTv = view.findViewById(R.id.time_tv);
            deriveIv = view.findViewById(R.id.derive_iv);
            playIv = view.findViewById(R.id.play_iv);
            ringIv = view.findViewById(R.id.ring_iv);
            // The starting tag of 3 matches the play icon, and getView overwrites it from the
            // entry on every bind.
            playIv.setTag(3);
            view.setTag(this);
        }
    }
}
