/*
 * Collects a list of phone numbers for a ring (彩铃) purchase and hands them, with the ring path
 * received through start, to a payment screen. start refuses an empty ring path and otherwise
 * launches the activity with the path as an extra, which getData reads back in onCreate after the
 * views and adapter listeners are set up. Numbers are added, edited and removed through a bottom
 * dialog driven by adapter callbacks, and that dialog can be filled from a picked contact in
 * onActivityResult. The list and the current dialog are fields shared by all these callbacks, and
 * the confirm button posts the list as a sticky event before swapping in RingPayFragment.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dou361.dialogui.DialogUIUtils;
import com.jalsator.texttospeechyuanli.MyApplication;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.RecycleViewDivider;
import com.jalsator.texttospeechyuanli.adapter.ChoiceRingUserAdapter;
import com.jalsator.texttospeechyuanli.entry.PayRingEvent;
import com.jalsator.texttospeechyuanli.entry.RingUser;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.RxPermissionsUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置彩铃：暂不支持电信用户
 */
public class SetCailingActivity extends AppCompatActivity {
    private static final String TAG = SetCailingActivity.class.getSimpleName();
    /**
     * Request code that links pickContact to the branch in onActivityResult that reads the chosen
     * contact's number.
     */
    private static final int PICK_CONTACT_REQUEST = 100;
    /**
     * Intent extra key shared by start, which writes the ring path, and getData, which reads it.
     */
    public static final String RING_PATH = "ring_path";

    private ChoiceRingUserAdapter mChoiceAdapter;
    @BindView(R.id.ring_user_rv)
    RecyclerView ringUserRv;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The same list object is handed to the adapter in initView, and every add, replace or remove
     * of it here is followed by setNotifyDataChanged so the screen matches.
     */
    private ArrayList<RingUser> userList;
    /**
     * Holds the most recently shown pick dialog, so onActivityResult can reach its number field
     * after the contact picker returns.
     */
    private Dialog dialog;
    private String ringPath;
    @BindView(R.id.iv_right)
    ImageView rightIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: bind must run before initView touches the bound views, and initView
        // creates the adapter that initListeners attaches callbacks to.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setcailing);
        ButterKnife.bind(this);
        initView();
        initListeners();
        getData();
    }

    public void initView() {
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.mipmap.hint);
        userList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ringUserRv.setLayoutManager(layoutManager);
        ringUserRv.setHasFixedSize(true);
        ringUserRv.addItemDecoration(new RecycleViewDivider(MyApplication.mContext, LinearLayoutManager.VERTICAL));
        mChoiceAdapter = new ChoiceRingUserAdapter(this, userList);
        ringUserRv.setAdapter(mChoiceAdapter);
        tvTitle.setText("选择彩铃用户");
    }

    /**
     * Static entry point; a null or empty ring URL shows a toast and starts nothing, so this
     * method never opens the screen without a path.
     */
    public static void start(Activity context, String ringUrl) {
        if (TextUtils.isEmpty(ringUrl)) {
            Toast.makeText(context, R.string.no_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, SetCailingActivity.class);
        intent.putExtra(RING_PATH, ringUrl);
        context.startActivity(intent);
    }

    private void getData() {
        // Null if the activity was started with no RING_PATH extra.
        ringPath = getIntent().getStringExtra(RING_PATH);
    }

    public void initListeners() {
        // The add widget goes through the contacts permission helper first, and only its callback
        // opens the dialog, with -1 meaning add a new number rather than edit one.
        mChoiceAdapter.setOnItemWidgetListener(new ChoiceRingUserAdapter.OnItemWidgetListener() {
            @Override
            public void onItemWidgetListener() {
                RxPermissionsUtils.contact(SetCailingActivity.this, () -> showPickDialog(-1));
            }
        });

        mChoiceAdapter.setOnItemEditListener(new ChoiceRingUserAdapter.OnItemEditListener() {
            @Override
            public void onItemEditListener(int position) {
                showPickDialog(position);
            }
        });

        mChoiceAdapter.setOnItemDelListener(new ChoiceRingUserAdapter.OnItemDelListener() {
            @Override
            public void onItemDelListener(int position) {
                // Removing by position shifts later entries down by one, e.g. deleting index 1 of
                // three numbers moves the old index 2 to index 1.
                userList.remove(position);
                mChoiceAdapter.setNotifyDataChanged();
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.comp_btn, R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                showHintDialog();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.comp_btn:
                // Checks run in order: a non-empty list first, then the saved login flag; either
                // failure shows a toast and stays on this screen.
                if (GeneralUtils.isNullOrZeroSize(userList)) {
                    ToastUtil.makeText(this, "请至少添加一个号码");
                    return;
                }
                boolean isLogin = new BaseSharedPreference(this, "isLogin").getBoolean("isLogin", false);
                if (!isLogin) {
                    ToastUtil.makeText(this, view.getContext().getResources().getString(R.string.please_login_first));
                    return;
                }
                // Posting sticky keeps the event available to a subscriber that registers after
                // this call, as the fragment added on the next line may, so it still receives the
                // numbers and ring path.
                EventBus.getDefault().postSticky(new PayRingEvent(userList, ringPath));
                // Added to the back stack, so Back removes the payment fragment and returns to
                // this list.
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, new RingPayFragment()).addToBackStack(null).commit();
                break;
        }
    }

    private void showHintDialog() {
        final View dialogView = View.inflate(this, R.layout.dialog_set_cail_hint, null);
        // This local dialog shadows the field, so showing the hint never replaces the pick dialog
        // that onActivityResult reads.
        final Dialog dialog = DialogUIUtils.showCustomAlert(this, dialogView).show();
        TextView okTv = dialogView.findViewById(R.id.ok_tv);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MyLog.i(TAG, "onRequestPermissionsResult: ");
        // Only request code 1 with a first result of GRANTED reopens the add dialog; any other
        // code, a denial or an empty result shows the permission toast.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showPickDialog(-1);
        } else {
            ToastUtil.makeText(this, "请开启读取联系人权限");
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * position -1 opens the dialog to add a number; any other value edits the entry at that index
     * and pre-fills its current number. Each call builds a new Dialog and stores it in the dialog
     * field.
     */
    public void showPickDialog(final int position) {
        dialog = new Dialog(this, R.style.BottomDialog);
        dialog.setContentView(R.layout.dialog_addcailing);
        dialog.show();
        final TextView hintTv = (TextView) dialog.findViewById(R.id.hint_tv);
        final EditText dialogCailingNumEt = (EditText) dialog.findViewById(R.id.dialog_cailing_num);
        TextView dialogCailingChoose = (TextView) dialog.findViewById(R.id.dialog_cailing_choose);
        TextView dialogCailingOk = (TextView) dialog.findViewById(R.id.dialog_cailing_ok);
        TextView dialogCailingCancel = (TextView) dialog.findViewById(R.id.dialog_cailing_cancel);

        if (position != -1) {
            hintTv.setText("编辑手机号");
            dialogCailingNumEt.setText(userList.get(position).getPhoneNum());
        }

        dialogCailingCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogCailingOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation order: a number isCTC accepts is refused first, then anything isTel
                // refuses; only numbers passing both reach the edit or add branch below.
                String num = dialogCailingNumEt.getText().toString();
                if (GeneralUtils.isCTC(num)) {
                    ToastUtil.makeText(SetCailingActivity.this, "暂不支持电信用户");
                    return;
                }

                if (!GeneralUtils.isTel(num)) {
                    ToastUtil.makeText(SetCailingActivity.this, "请输入正确的手机号码");
                    return;
                }

                // Editing removes and re-inserts at the same index, so the list order is kept;
                // unlike adding, it does not check whether another entry already has this number.
                if (position != -1) {
                    userList.remove(position);
                    userList.add(position, new RingUser(num));
                    mChoiceAdapter.setNotifyDataChanged();
                    dialog.dismiss();
                    return;
                }

                // In the add path isTel and isCTC have already been checked above, so only the
                // duplicate scan can still block the add; a number equal by String.equals to an
                // existing entry shows a toast and is skipped, yet the dialog still closes.
                boolean isExist = false;
                if (GeneralUtils.isTel(num)) {
                    final boolean isCtc = GeneralUtils.isCTC(num);
                    if (!isCtc) {
                        for (int i = 0; i < userList.size(); i++) {
                            if (userList.get(i).getPhoneNum().equals(num)) {
                                ToastUtil.makeText(SetCailingActivity.this, "该手机号已添加");
                                isExist = true;
                                break;
                            }
                        }
                    } else {
                        ToastUtil.makeText(SetCailingActivity.this, "暂不支持电信用户");
                    }

                    if (!isExist && !isCtc) {
                        RingUser user = new RingUser(num);
                        userList.add(user);
                        mChoiceAdapter.setNotifyDataChanged();
                    }

                    dialog.dismiss();
                } else {
                    ToastUtil.makeText(SetCailingActivity.this, "请输入正确的手机号码");
                }
            }
        });

        dialogCailingChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickContact();
            }
        });
    }

    public void pickContact() {
        // Opens the system contact picker; its result comes back to onActivityResult under
        // PICK_CONTACT_REQUEST.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, PICK_CONTACT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns something other than RESULT_OK and is ignored, leaving the
        // dialog as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_CONTACT_REQUEST) {
                // 从数据集查询出联系人对象
                ContentResolver reContentResolverol = getContentResolver();
                Uri contactData = data.getData();
                // 从联系人对象查询出联系人ID
                Cursor cursor = this.managedQuery(contactData, null, null, null, null);
                MyLog.i(TAG, "onActivityResult: " + (cursor == null));
                if (cursor.moveToFirst()) {
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // 从联系人ID去查询联系人电话
                    Cursor phones = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                    String phoneResult = "";
                    // When the contact has several numbers each one overwrites phoneResult, so the
                    // last row returned wins; with no rows the field is set to an empty string.
                    while (phones.moveToNext()) {
                        // Only plain spaces are removed, e.g. "138 0000 0000" becomes
                        // "13800000000"; dashes and other separators stay.
                        phoneResult = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // 去掉号码中的空格
                        phoneResult = phoneResult.replaceAll(" ", "");
                    }
                    // Writes into the number field of the dialog stored by the latest
                    // showPickDialog call; the user still has to press OK for the number to be
                    // validated and added.
                    EditText dialogCailingNumEt = dialog.findViewById(R.id.dialog_cailing_num);
                    dialogCailingNumEt.setText(phoneResult);
                } else {
                    Toast.makeText(this, "请设置-应用权限开启读取联系人权限", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
