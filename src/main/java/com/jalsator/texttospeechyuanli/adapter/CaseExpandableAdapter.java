/*
 * Drives a two-level list of case samples. Each title in groups heads one group, and the entry at
 * the same index in caseList holds that group's rows. Group 0 rows are drawn with the audio
 * layout, and rows in every later group use the video layout. The two row kinds are recycled
 * separately through the child type methods. Taps on an audio play button or a video play area are
 * passed, with the child index, to listeners the caller registers.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.CaseResp;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

/**
 * 案例-二级列表适配器
 * */
public class CaseExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Group titles by group index; the group count is this array's length, so caseList needs an
     * entry at each of these indexes.
     */
    private final String[] groups;
    /**
     * The reference is kept as passed, so a caller that edits these lists and then calls
     * setNotifyDataChanged changes what is shown.
     */
    private List<List<CaseResp.AudioAndVideoBean>> caseList;

    private final int TYPE_1 = 0; //音频
    private final int TYPE_2 = 1; //视频

    public CaseExpandableAdapter(Context context,String[] groups,List<List<CaseResp.AudioAndVideoBean>> caseList){
        this.context = context;
        this.groups = groups;
        this.caseList = caseList;
    }

    /**
     * Must match the number of distinct values getChildType can return, here TYPE_1 and TYPE_2;
     * the list keeps one recycle pool per type, so a convertView always carries the holder class
     * its branch expects.
     */
    @Override
    public int getChildTypeCount(){
        return 2;
    }
    @Override
    public int getChildType(int groupPosition,int childPosition){
        // The type depends only on the group, so every row of group 0 is audio and rows of groups
        // 1, 2 and later are all video.
        if(groupPosition == 0){
            return TYPE_1;
        }else{
            return TYPE_2;
        }
    }


    @Override
    public int getGroupCount() {
        // A null title array gives zero groups, so nothing else in the adapter is asked for.
        return groups == null?0:groups.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null inner list for a group counts as an empty group rather than failing.
        return caseList.get(groupPosition) == null?0:caseList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return caseList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just the row index, so the same id repeats in every group; hasStableIds returns
        // false, so the list does not rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderFirst holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.case_item_group, null);

            holder = new ViewHolderFirst();
            holder.itemGroup = (TextView)convertView.findViewById(R.id.case_type_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderFirst)convertView.getTag();
        }

        // Only groups 0 and 1 get a hint background here; for any higher group this line sets
        // nothing.
        if(groupPosition == 0){
            holder.itemGroup.setBackgroundResource(R.mipmap.case_audio_hint);
        }else if(groupPosition == 1){
            holder.itemGroup.setBackgroundResource(R.mipmap.case_video_hint);
        }

        // 填充组数据
        holder.itemGroup.setText(groups[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Branching on the same type the list used to pick convertView keeps the getTag casts
        // below matched to the right holder.
        int type = getChildType(groupPosition,childPosition);
        if(type == TYPE_1){
            ViewHolderAudio holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_case_andio, parent, false);

                holder = new ViewHolderAudio();
                holder.title = convertView.findViewById(R.id.title);
                holder.name = convertView.findViewById(R.id.name);
                holder.bgmTv = convertView.findViewById(R.id.bgm_tv);
                holder.iv = convertView.findViewById(R.id.img);
                holder.playIv = convertView.findViewById(R.id.play_img);
                holder.caseItemRl = convertView.findViewById(R.id.case_item_rl);
                holder.loadIv = convertView.findViewById(R.id.load_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderAudio)convertView.getTag();
            }

            // Fields are written again on every bind, because a recycled row still holds the
            // previous item's text, image and state.
            CaseResp.AudioAndVideoBean itemData = caseList.get(groupPosition).get(childPosition);
            holder.title.setText(itemData.getAudioName());
            holder.bgmTv.setText("背景音乐："+itemData.getBgmName());
            holder.name.setText("配音人："+itemData.getVoiceName());
            String imgUrl = itemData.getVoiceImages();

            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.man)
                    .error(R.mipmap.man);

            // The man image is shown while loading and also when the URL fails or is empty, so the
            // avatar slot is never left blank.
            Glide.with(context)
                    .load(imgUrl)
                    .apply(options)
                    .into(holder.iv);

            // Maps playStatus to icons: 1 (playing) shows the pause icon, 3 (paused) shows the
            // play icon, 4 (loading) hides the button and shows the loading view; any other value
            // leaves both views as they were.
            if(itemData.getPlayStatus() == 1){ //播放
                holder.playIv.setImageResource(R.mipmap.case_pause);
                holder.playIv.setVisibility(View.VISIBLE);
                holder.loadIv.setVisibility(View.GONE);
            }else if(itemData.getPlayStatus() == 3){ //暂停
                holder.playIv.setImageResource(R.mipmap.case_play);
                holder.playIv.setVisibility(View.VISIBLE);
                holder.loadIv.setVisibility(View.GONE);
            }else if(itemData.getPlayStatus() == 4){ //加载中
                holder.loadIv.setVisibility(View.VISIBLE);
                holder.playIv.setVisibility(View.GONE);
            }

            // Backgrounds cycle only by row index within the group: row 0 uses bg1, row 1 uses
            // bg2, and rows 2, 3, 4 and on all use bg3.
            int identify = childPosition;
            switch (identify){
                case 0:
                    holder.caseItemRl.setBackgroundResource(R.mipmap.card_item_bg1);
                    break;
                case 1:
                    holder.caseItemRl.setBackgroundResource(R.mipmap.card_item_bg2);
                    break;
                default:
                    holder.caseItemRl.setBackgroundResource(R.mipmap.card_item_bg3);
                    break;
            }

            // The listener is set again on each bind so the captured childPosition belongs to the
            // row now shown; only the child index is passed, since audio rows come only from group
            // 0. setOnItemPlayListener has to be called before the first tap.
            holder.playIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemPlayListener.onItemPlayListener(view,childPosition);
                }
            });
        }else{
            ViewHolderVideo holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_case_video, parent, false);

                holder = new ViewHolderVideo();
                holder.title = convertView.findViewById(R.id.title_tv);
                holder.videoPlayLl = convertView.findViewById(R.id.video_play_ll);
                holder.videoTimeTv = convertView.findViewById(R.id.video_time_tv);
                holder.bgmTv = convertView.findViewById(R.id.bgm_tv);
                holder.jcVideoPlayer = convertView.findViewById(R.id.video_case_jc_play);
                holder.caseItemRl = convertView.findViewById(R.id.case_video_item_rl);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderVideo)convertView.getTag();
            }

            // Passes only childPosition, so the receiver works out the item from the video group's
            // list; setOnItemVideoPlayListener has to be called before the first tap.
            holder.videoPlayLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemVideoPlayListener.onItemVideoPlayListener(view,childPosition);
                }
            });

            CaseResp.AudioAndVideoBean itemData = caseList.get(groupPosition).get(childPosition);
            holder.title.setText(itemData.getVideo_Name());
            holder.bgmTv.setText("背景音乐："+itemData.getBgmName());
            holder.videoTimeTv.setText("时长："+itemData.getVideLength());
            // The player is set up again on each bind so a recycled row shows this item's video
            // URL instead of the one it showed before.
            holder.jcVideoPlayer.setUp(itemData.getVideoURL(), 1," ");
            holder.jcVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The thumbnail is loaded into the player's own thumb view, cropped to fill it by the
            // scale type set just above.
            Glide.with(context).load(itemData.getVideoImgURL()).into(holder.jcVideoPlayer.thumbImageView);

            // Same rule as the audio rows, except that row 0 uses the video card background.
            int identify = childPosition;
            switch (identify){
                case 0:
                    holder.caseItemRl.setBackgroundResource(R.mipmap.case_item_video_bg);
                    break;
                case 1:
                    holder.caseItemRl.setBackgroundResource(R.mipmap.card_item_bg2);
                    break;
                default:
                    holder.caseItemRl.setBackgroundResource(R.mipmap.card_item_bg3);
                    break;
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable, so row taps do nothing; the only actions are the play views
        // wired up in getChildView.
        return false;
    }

    class ViewHolderFirst{
        TextView itemGroup;
    }

    class ViewHolderAudio{
        TextView title;
        TextView name;
        TextView bgmTv;
        ImageView iv;
        ImageView playIv;
        RelativeLayout caseItemRl;
        ImageView loadIv;
    }

    class ViewHolderVideo{
        TextView title;
        LinearLayout videoPlayLl;
        TextView videoTimeTv;
        TextView bgmTv;
        JCVideoPlayerStandard jcVideoPlayer;
        RelativeLayout caseItemRl;
    }

    private OnItemPlayListener mOnItemPlayListener;
    public void setOnItemPlayListener(OnItemPlayListener mOnItemPlayListener) {
        this.mOnItemPlayListener = mOnItemPlayListener;
    }
    public interface OnItemPlayListener {
        void onItemPlayListener(View view, int pos);
    }

    private OnItemVideoPlayListener mOnItemVideoPlayListener;
    public void setOnItemVideoPlayListener(OnItemVideoPlayListener mOnItemVideoPlayListener) {
        this.mOnItemVideoPlayListener = mOnItemVideoPlayListener;
    }
    public interface OnItemVideoPlayListener {
        void onItemVideoPlayListener(View view, int pos);
    }

    /**
     * Public entry point for callers that changed the shared lists; it redraws the groups and rows
     * from them.
     */
    public void setNotifyDataChanged(){
        notifyDataSetChanged();
    }

}
