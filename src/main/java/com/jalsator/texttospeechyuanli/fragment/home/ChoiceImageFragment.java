/*
 * Shows a picker screen where the user builds an ordered list of up to 30 images, reorders them by
 * drag, deletes or edits single entries, and picks how long each image stays on screen. New picks
 * come back through onActivityResult and are added after the current entries; count always holds
 * the number of free slots and decides whether the empty placeholder or the list is shown. An edit
 * starts the image editor and records the row index and a new file name; when the editor's sticky
 * ImageEditEvent arrives, that row is replaced with the edited file. The next button posts the
 * list as sticky events and pushes ImgToVideoEditFragment on top of this fragment.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xinlan.imageeditlibrary.ImageEditEvent;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.SpacesItemDecoration;
import com.jalsator.texttospeechyuanli.adapter.ChoiceImageAdapter;
import com.jalsator.texttospeechyuanli.adapter.ChoiceVideoAdapter;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.ImageAndSubtitleEntry;
import com.jalsator.texttospeechyuanli.entry.ImagePathsEvent;
import com.jalsator.texttospeechyuanli.entry.PageSkipEvent;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.RxPermissionsUtils;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoiceImageFragment extends BaseFragment {
    public static final String TAG = ChoiceImageFragment.class.getSimpleName();
    @BindView(R.id.ll_back)
    LinearLayout backLayout;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.next_step_btn)
    Button nextStepBtn;
    @BindView(R.id.addImg_ll)
    LinearLayout addImgLl;
    @BindView(R.id.list_rl)
    RelativeLayout listRl;
    @BindView(R.id.imgOrVideo_rv)
    RecyclerView imgRv;
    @BindView(R.id.time_ll)
    LinearLayout timeLl;
    @BindView(R.id.showTime_iv)
    ImageView showTimeIv;
    /**
     * Free image slots, always 30 minus the list size after an add or delete; it is also the
     * picker's maximum selection count.
     */
    public int count = 30;
    public ChoiceImageAdapter mChoiceAdapter;
    public List<ImageAndSubtitleEntry> imgAndSubtitleList;
    private Dialog dubDialog;
    private View view;
    private Unbinder unbinder;
    public Unbinder unbind;
    /**
     * File name chosen for the image being edited; onImageEditEvent builds the replacement path
     * from it.
     */
    private String imgName;
    /**
     * Row being edited; it stays -1 until the edit listener sets it, and onImageEditEvent reads
     * it.
     */
    private int index = -1;
    /**
     * Seconds each image is shown; the time button cycles it 3, 5, 7, 1 and back to 3.
     */
    private int imgStayTime = 3;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.choice_imgorvideo, container, false);
        // Views are bound before the base onCreateView runs, so the bound fields are already set
        // when it executes.
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("选择图片");
    }

    @Override
    public void initViews() {
        super.initViews();
        backLayout.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        tvRight.setText("生成|预览");

        // Saves the starting value of 3, so the preference matches the shown time even if the user
        // never taps the time button.
        new BaseSharedPreference(getContext(), "imgStayTime").saveInt("imgStayTime", imgStayTime);
    }

    @Override
    public void initData() {
        // Creates the crop folder before any picking starts.
        FileUtil.createNewFile(Constants.IMG_CROP_PATH);
        // The adapter gets this same list instance, so later code changes the list in place with
        // clear and addAll, then notifies the adapter.
        imgAndSubtitleList = new ArrayList<>();
        SpacesItemDecoration itemDecoration;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        imgRv.setLayoutManager(layoutManager);
        imgRv.setHasFixedSize(true);
        itemDecoration = new SpacesItemDecoration(6);
        imgRv.addItemDecoration(itemDecoration);

        mChoiceAdapter = new ChoiceImageAdapter(getActivity(), imgAndSubtitleList);
        imgRv.setAdapter(mChoiceAdapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mChoiceAdapter.setOnItemDelListener(new ChoiceVideoAdapter.OnItemDelListener() {
            @Override
            public void onItemDelListener(int position) {
                // After removing an entry, count is recomputed from the list size; for example,
                // deleting the last of 1 image gives count 30, which brings back the empty
                // placeholder and disables the next button.
                imgAndSubtitleList.remove(position);
                count = 30 - imgAndSubtitleList.size();
                if (count == 30) {
                    addImgLl.setVisibility(View.VISIBLE);
                    listRl.setVisibility(View.GONE);
                    nextStepBtn.setBackgroundResource(R.drawable.btn_bg2);
                    nextStepBtn.setEnabled(false);
                }
                mChoiceAdapter.notifyDataSetChanged();
            }
        });
        mChoiceAdapter.setOnItemEditListener(new ChoiceImageAdapter.OnItemEditListener() {
            @Override
            public void onItemEditListener(int position) {
                // The index and name are saved before the editor starts because the result arrives
                // later as an event, not as a return value.
                index = position;
                String imgPath = imgAndSubtitleList.get(position).getImgPath();
                // The suffix runs from the last '.' onward, so a path like x/a.jpg gives ".jpg"
                // and the new name becomes the date string plus ".jpg".
                String imgSuffix = imgPath.substring(imgPath.lastIndexOf("."));
                String imgNewName = GeneralUtils.getRightNowDateString() + imgSuffix;
                imgName = imgNewName;
                File watermarkPathFile = new File(Constants.WATERMARK_PATH,imgNewName);
                MyLog.i(TAG, "onItemEditListener: " + watermarkPathFile.getAbsolutePath());
                try {
                    // The editor writes its output to the watermark folder under the new name; 9
                    // is passed as the request code.
                    EditImageActivity.start(getActivity(), imgPath, watermarkPathFile.getAbsolutePath(), 9);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Moves the dragged item with a chain of adjacent swaps so the other items shift
                // by one; dragging from 0 to 3 swaps (0,1), (1,2), (2,3), and [A,B,C,D] becomes
                // [B,C,D,A].
                int draggingPosition = viewHolder.getAdapterPosition();
                int targetPosition = target.getAdapterPosition();
                if(draggingPosition < targetPosition) {
                    for (int i = draggingPosition;i < targetPosition;i++){
                        Collections.swap(imgAndSubtitleList, i, i+1);
                    }
                }else{
                    for (int i = draggingPosition;i > targetPosition;i--){
                        Collections.swap(imgAndSubtitleList, i, i-1);
                    }
                }
                // Only the moved row is animated here; the full refresh waits until clearView,
                // when the drag ends.
                mChoiceAdapter.notifyItemMoved(draggingPosition,targetPosition);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // A grid would allow dragging in four directions, but initData sets a linear
                // manager, so only up and down apply; swipe flags are 0, which turns off swiping
                // and leaves onSwiped empty.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    return makeMovementFlags(dragFlags, 0);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    return makeMovementFlags(dragFlags, 0);
                }
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // The row turns light gray while it is dragged; clearView sets it back to white.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
                // Refreshes the adapter once the drop ends, after a series of notifyItemMoved
                // calls during the drag.
                mChoiceAdapter.setNotifyDataChanged();

            }
        };
        //ItemTouchHelper的实例
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        //itemTouchHelper连接RecyclerView
        itemTouchHelper.attachToRecyclerView(imgRv);
    }

    @OnClick({R.id.time_ll, R.id.addMore_ll, R.id.addImgOrVideo_iv, R.id.ll_back, R.id.tv_right, R.id.next_step_btn})
    @Optional
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                getFragmentManager().popBackStack();
                break;
            case R.id.addMore_ll:
                // The image picker and the empty-state image both open the picker while count is
                // at least 0.
                if (count >= 0) {
                    selectImage();
                } else {
                    Toast.makeText(getActivity(), "最多选择20张图片", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.addImgOrVideo_iv:
                if (count >= 0) {
                    selectImage();
                } else {
                    Toast.makeText(getActivity(), "最多选择20张图片", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.next_step_btn:
                // At least two images are needed before the list moves on to the next screen.
                if (imgAndSubtitleList.size()<2){
                    Toast.makeText(getActivity(),"图片数量不能少于2张", Toast.LENGTH_LONG).show();
                }else {
                    setDubDialog();
                }
                break;
            case R.id.time_ll:
                // Adds 2 and maps the result to an icon; any value past 7 (7+2=9) falls to the
                // else branch and wraps to 1, and 1+2 gives 3 again.
                imgStayTime +=2;
                if (imgStayTime == 3){
                    showTimeIv.setImageResource(R.mipmap.show_time3);
                }else if (imgStayTime == 5){
                    showTimeIv.setImageResource(R.mipmap.show_time5);
                }else if (imgStayTime == 7){
                    showTimeIv.setImageResource(R.mipmap.show_time7);
                }else {
                    imgStayTime = 1;
                    showTimeIv.setImageResource(R.mipmap.show_time1);
                }
                // The new time is saved after each tap, under the same key and file that initViews
                // uses.
                new BaseSharedPreference(getContext(), "imgStayTime").saveInt("imgStayTime", imgStayTime);
                break;
            default:
                break;
        }

    }

    private void setDubDialog() {
        // The list and the source tag are posted as sticky events, so the next fragment can read
        // them even if it subscribes after the post.
        EventBus.getDefault().postSticky(new ImagePathsEvent(imgAndSubtitleList));
        EventBus.getDefault().postSticky(new PageSkipEvent(TAG));
        // This fragment is hidden, not replaced, and the change goes on the back stack, so popping
        // returns to this fragment with its list intact.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .hide(this)
                .add(R.id.main_fragment_layout, new ImgToVideoEditFragment())
                .addToBackStack(null)
                .commit();
    }

    private void selectImage() {
        // The picker opens only after storage permission is granted.
        RxPermissionsUtils.fileStorage(getActivity(), (RxPermissionsUtils.Accept) () -> {
            // maxSelectNum(count) limits one pick to the free slots, and every pick is cropped to
            // a 400:750 ratio.
            PictureSelector.create(ChoiceImageFragment.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(count)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)//PictureConfig.SINGLE单选,PictureConfig.MULTIPLE多选
                    .previewImage(true)// 是否可预览图片
                    .isCamera(false)// 是否显示拍照按钮
                    .imageFormat(".png")// 拍照保存图片格式后缀
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                    .enableCrop(true)// 是否裁剪

                    .compress(false)// 是否压缩
                    .withAspectRatio(400,750)// 裁剪比例
                    .hideBottomControls(false)// 是否隐藏uCrop工具栏
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .showCropGrid(true)// 是否显示裁剪矩阵
                    .previewEggs(false)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .rotateEnabled(false) // 裁剪是否可旋转图片
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // An empty or missing selection leaves the list and the views unchanged.
                if (GeneralUtils.isNotNullOrZeroSize(selectList)) {

                    List<ImageAndSubtitleEntry> imagesTemp = new ArrayList<>();
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia localMedia = selectList.get(i);
                        // The cropped file is used when the picker made one; otherwise the
                        // original path is used.
                        if (localMedia.isCut()) {
                            imagesTemp.add(new ImageAndSubtitleEntry(localMedia.getCutPath()));
                        } else {
                            imagesTemp.add(new ImageAndSubtitleEntry(localMedia.getPath()));
                        }
                    }
                    // Existing entries are put in front of the new picks, so the new ones are
                    // appended; for example, [A,B] plus pick [C] gives [A,B,C] and count 27.
                    imagesTemp.addAll(0, imgAndSubtitleList);//不能覆盖
                    imgAndSubtitleList.clear();
                    imgAndSubtitleList.addAll(imagesTemp);//把返回加到原地址后面变成新地址

                    count = 30 - imgAndSubtitleList.size();

                    // Any nonempty list makes count less than 30, which shows the list and enables
                    // the next button.
                    if (count < 30) {
                        addImgLl.setVisibility(View.GONE);
                        listRl.setVisibility(View.VISIBLE);
                        nextStepBtn.setBackgroundResource(R.drawable.shape_bg);
                        nextStepBtn.setEnabled(true);
                    }
                    mChoiceAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Because the event is sticky, an edit result posted before this subscriber is ready is still
     * delivered on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onImageEditEvent(ImageEditEvent editEvent) {
        MyLog.i(TAG, "onImageEditEvent: " + editEvent.toString());
        List<ImageAndSubtitleEntry> imagesTemp = new ArrayList<>();
        //不能覆盖
        imagesTemp.addAll(0, imgAndSubtitleList);
        // Replaces the entry at the saved index with the edited file in the watermark folder,
        // using the name the edit listener picked, and keeps its position.
        imagesTemp.remove(index);
        ImageAndSubtitleEntry imgTemp = new ImageAndSubtitleEntry(Constants.WATERMARK_PATH + File.separator+imgName);
        imagesTemp.add(index, imgTemp);
        MyLog.i(TAG, imagesTemp.get(index).toString());
        imgAndSubtitleList.clear();
        imgAndSubtitleList.addAll(imagesTemp);
        mChoiceAdapter.setNotifyDataChanged();

        // The sticky event is removed after it is handled, so it is not delivered again on a later
        // registration.
        ImageEditEvent stickyEvent = EventBus.getDefault().getStickyEvent(ImageEditEvent.class);
        if (editEvent!=null){
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Releases the Butter Knife bindings made in onCreateView.
            unbinder.unbind();
        }
    }
}
