/*
 * Collects the text and phone numbers for a human-voiced ringtone order and hands them to
 * HumanDubPayActivity. The text comes from the launch intent's "text" extra, from typing, or from
 * TextTemplateActivity returning result 20 under request code 100. Numbers come from a popup entry
 * box or from the system contact picker behind a READ_CONTACTS permission flow. All numbers live
 * in contactList, which the grid adapter shows and deletes from. Submit checks the text and
 * numbers, sends a logged-out user to login first, and goes on to turnPager when login returns
 * result 12.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.jalsator.texttospeechyuanli.MyApplication;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.ContactAdapter;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginActivity;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.BaseUtils;
import com.jalsator.texttospeechyuanli.util.DensityUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.RxPermissionsUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.jalsator.texttospeechyuanli.view.MyCustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 真人配音，上传内容
 */
public class UpRingActivity extends AppCompatActivity {

    private ContactAdapter mAdapter;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_charNum)
    TextView mTvCharNum;
    @BindView(R.id.editText)
    EditText mEditText;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_linkman)
    TextView mTvLinkman;
    @BindView(R.id.tv_template)
    TextView mTvTemplate;
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;

    /**
     * Phone numbers added so far, shared by reference with ContactAdapter. It stays null until
     * initAdapter runs, which getPhoneNum allows for.
     */
    private List<String> contactList;
    private Unbinder unbinder;
    private String TAG = "UpRingActivity";
    /**
     * Set when the user is sent to the app settings screen. While it is true, every onResume opens
     * the contact picker. pickContact and onResume clear it.
     */
    private boolean isOpenPermission = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_ring);
        unbinder = ButterKnife.bind(this);
        mTvTitle.setText("上传彩铃内容");

        // A caller may prefill the editor. With no extra, the field keeps whatever the layout
        // gives it.
        String text = getIntent().getStringExtra("text");
        if (GeneralUtils.isNotNullOrZeroLenght(text)) {
            mEditText.setText(text);
        }

        MyLog.i("UpRing", "initData: " + mEditText.getText().toString().length());
        // Moves the cursor to the end so typing continues after any prefilled text. The counter is
        // set by hand here because the text watcher is only added later, in initListener.
        mEditText.setSelection(mEditText.getText().toString().length());
        mTvCharNum.setText(mEditText.getText().toString().length() + "字");
        initRecyclerView();
        initListener();
        initAdapter();
    }

    @OnClick(R.id.toolbar_back)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.tv_add_contact)
    void onAddContactClick() {
        addContact();
    }

    @OnClick(R.id.tv_template)
    void onTemplateClick() {
        Intent intent = new Intent(this, TextTemplateActivity.class);
        // Request code 100 is shared with the login screen. onActivityResult tells them apart by
        // result code, which is 20 for a template.
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.tv_linkman)
    void onLinkmanClick() {
        pickContact();
    }

    @OnClick(R.id.btn_submit)
    void onSubmitClick() {
        // Fewer than 5 characters counts as no text: 4 characters fails and 5 passes.
        if (mEditText.getText().toString().length() < 5) {
            ToastUtil.makeText(this, "请输入文字");
            return;
        }
        if (getPhoneNum() == 0) {
            ToastUtil.makeText(this, "请至少添加一个手机号码");
            return;
        }
        // A logged-out user goes to login with the upHumanDubResource flag. A return with result
        // 12 under request code 100 then continues to turnPager.
        if (GeneralUtils.isLogin(getActivity())) {
            turnPager();
        } else {
            Intent intent1 = new Intent(getActivity(), LoginActivity.class);
            intent1.putExtra("upHumanDubResource", true);
            startActivityForResult(intent1, 100);
        }
    }

    /**
     * Expects at least one number in contactList, because getContacts reads its last entry.
     * onSubmitClick checks the count before either path that leads here.
     */
    private void turnPager() {
        Intent intent = new Intent(this, HumanDubPayActivity.class);
        intent.putExtra("phoneNum", getPhoneNum());
        // dubId is passed through from this activity's own launch intent and defaults to 0 when
        // absent.
        intent.putExtra("dubId", getIntent().getIntExtra("dubId", 0));
        intent.putExtra("content", mEditText.getText().toString());
        intent.putExtra("contacts", getContacts());
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MyLog.i(TAG, "onResume: ");
        // The flag is cleared first so the picker opens once per trip to the settings screen. The
        // permission is not checked again before launching.
        if (isOpenPermission) {
            isOpenPermission = false;
            turnPickContact();
        }
    }

    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Two columns with 6dp spacing, converted to pixels.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dip2px(this, 6), true));
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void initListener() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLog.i(TAG, "afterTextChanged: " + s.length());
                // Also fires on setText, so a template chosen later updates the count. For
                // example, a 12-character template shows 12字.
                mTvCharNum.setText(s.length() + "字");
            }
        });
    }

    private void pickContact() {
        isOpenPermission = false;
        // Runtime permissions apply from API 23. Below that, the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//IF >= 23 REQUEST PERMISSIONS
            int contactPermissionCheck = ContextCompat.checkSelfPermission(MyApplication.getContext(), Manifest.permission.READ_CONTACTS);
            if (contactPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                // The isReqContact preference records that the system prompt has been shown once.
                // After that, a missing permission only shows a toast and the prompt is not
                // requested again from here.
                boolean isReqContact = new BaseSharedPreference(BaseUtils.getContext(), "isReqContact").getBoolean("isReqContact", false);
                if (!isReqContact) {
                    // 第一次请求，直接申请
                    RxPermissionsUtils.contact(UpRingActivity.this, () -> {

                    });
                    new BaseSharedPreference(UpRingActivity.this, "isReqContact").saveBoolean("isReqContact", true);
                } else {
                    // 不是第一次申请，已拒绝过
                    ToastUtil.makeText(UpRingActivity.this, "您已拒绝该权限。如需使用本功能请手动到权限管理中允许读取联系人权限");
                }
            } else {//HAVE PERMISSION
                turnPickContact();
            }
        } else {//LOWER THAN M
            turnPickContact();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code PERMISSIONS_REQUEST_READ_CONTACTS is handled here.
        if (requestCode == Constants.PERMISSIONS_REQUEST_READ_CONTACTS) {
            // Reads only the first entry, which is the READ_CONTACTS result.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//成功
                turnPickContact();
            } else { //拒绝
                // 如果拒绝授权，则true，如果选择不再询问，则false，点击允许则不会调用此方法
                boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS);
                // A plain denial closes the screen. A denial with "don't ask again" opens a dialog
                // that leads to the app's settings page.
                if (showRequestPermission) {
                    finish();
                } else {
                    new AlertDialog.Builder(UpRingActivity.this).setMessage("读取联系人权限获取失败，请到设置页面手动授权")
                            .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // go to 设置
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                    isOpenPermission = true;
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both the cancel button and dismissing the dialog close the
                                    // screen.
                                    finish();
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    }).show();
                }
            }
        }
    }

    private void turnPickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // The picked contact arrives in onActivityResult with request code PICK_CONTACT_REQUEST.
        startActivityForResult(intent, Constants.PICK_CONTACT_REQUEST);
    }

    public void initAdapter() {
        contactList = new ArrayList<>();
        // The adapter holds this same list, so changes to contactList show after
        // notifyDataSetChanged.
        mAdapter = new ContactAdapter(contactList);
        mAdapter.setOnItemClickListener(new ContactAdapter.OnItemDelClickListener() {
            @Override
            public void onDelClick(View view, int position) {
                // Removes the item at the tapped position and refreshes the whole grid, so later
                // items shift up by one.
                contactList.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void addContact() {

        View contentView = MyCustomPopupWindow.inflateView(this, R.layout.dialog_add_contact);
        // This local mEditText is the popup's number field and hides the activity's content editor
        // of the same name.
        final EditText mEditText = contentView.findViewById(R.id.editText);
        Button mBtnCancel = contentView.findViewById(R.id.btn_cancel);
        Button mBtnConfirm = contentView.findViewById(R.id.btn_confirm);

        final MyCustomPopupWindow mPopupWindow = MyCustomPopupWindow.builder()
                .contentView(contentView)
                .activity(this)
                .customListener(new MyCustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View contentView) {

                    }
                })
                .gravity(Gravity.CENTER)
                .isWrapHeight(true)
                .isWrapWidth(true)
                .build();
        mPopupWindow.show(0.5f);

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyData validates and adds the number. The popup closes only when the number
                // passes isNotTel, so an invalid entry keeps it open for correction.
                String phoneNumber = mEditText.getText().toString();
                notifyData(phoneNumber);
                if (GeneralUtils.isNotTel(phoneNumber)) {
                    ToastUtil.makeText(getActivity(), "请输入正确的手机号码");
                } else {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    public void notifyData(String phoneNumber) {
        if (GeneralUtils.isNotTel(phoneNumber)) {
            ToastUtil.makeText(getActivity(), "请输入正确的手机号码");
        } else {
            // Duplicates are found by exact string match, so the same number with different
            // spacing counts as new. Numbers from contacts have spaces stripped first.
            if (contactList.contains(phoneNumber)) {
                ToastUtil.makeText(getActivity(), "该手机号已添加！");
            } else {
                // Copying through temp keeps contactList the same object the adapter holds. The
                // net effect is appending the number at the end: [a, b] becomes [a, b, c].
                List<String> temp = new ArrayList<>();
                temp.addAll(0, contactList);
                temp.add(phoneNumber);
                contactList.clear();
                contactList.addAll(temp);
                mAdapter.notifyDataSetChanged();
                ToastUtil.makeText(getActivity(), "添加成功");
            }
        }
    }

    private int getPhoneNum() {
        return contactList == null ? 0 : contactList.size();
    }

    private String getContacts() {
        StringBuffer sb = new StringBuffer();
        // Joins with commas and no trailing comma. The loop appends every entry but the last with
        // a comma, then appends the last alone, so [a, b, c] gives "a,b,c".
        for (int i = 0; i < contactList.size() - 1; i++) {
            sb.append(contactList.get(i) + ",");
        }
        sb.append(contactList.get(contactList.size() - 1));
        return sb.toString();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 covers both the login and template screens. The result code tells which
        // one returned.
        if (requestCode == 100) {
            switch (resultCode) {
                case 12: // 从登录页过来
                    turnPager();
                    break;
                case 20: // 文字模版
                    // The cursor is moved to the end of the new text, as in onCreate.
                    String text = data.getStringExtra("text");
                    mEditText.setText(text);
                    mEditText.setSelection(mEditText.getText().toString().length());
                    break;
            }
        }

        // 如果响应是成功的
        if (resultCode == Activity.RESULT_OK && Constants.PICK_CONTACT_REQUEST == requestCode) {
            Cursor cursor;
            ContentResolver reContentResolverol = getContentResolver();
            try {
                Uri contactData = data.getData();
                // The returned URI names a single contact. Its _ID is then used to fetch that
                // contact's rows from the phone table.
                cursor = managedQuery(contactData, null, null, null, null);
                String contactId = "";
                if (cursor.moveToFirst()) {
                    // 获得联系人ID
                    contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // 条件为联系人ID
                    Cursor phones = reContentResolverol.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{contactId},
                            null);
                    String phoneNumber = "";
                    while (phones.moveToNext()) { // 一个联系人可能有多个号码，只取最后一个
                        phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        phoneNumber = phoneNumber.replaceAll(" ", "");
                    }
                    // The number the loop kept, with spaces removed, goes through the same
                    // validation and duplicate checks as a typed one.
                    notifyData(phoneNumber);
                }
            } catch (Exception e) {
                // A failure anywhere in the lookup is printed and otherwise ignored.
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Releases the ButterKnife view bindings made in onCreate.
            unbinder.unbind();
        }

    }


    /**
     * Returns this for use inside anonymous listeners, where this would name the listener.
     */
    private Activity getActivity() {
        return this;
    }


}
