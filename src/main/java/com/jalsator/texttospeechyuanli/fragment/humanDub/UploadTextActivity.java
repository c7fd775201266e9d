/*
 * Lets the user type a dubbing script, or fill it from a template screen, while showing a live
 * character count. Once the text has at least 10 characters, it forwards the text to
 * UploadDubResourceActivity. The dubId, dubType and level values it received from its own
 * launching intent are passed along. ButterKnife binds the views in onCreate and releases them in
 * onDestroy, so the bound fields are only usable between those two calls.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

public class UploadTextActivity extends AppCompatActivity {
    @BindView(R.id.editText)
    EditText mEditText;
    @BindView(R.id.tv_template)
    TextView mTvTemplate;
    @BindView(R.id.tv_charNum)
    TextView mTvCharNum;
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    /**
     * Returned by ButterKnife.bind and kept only so onDestroy can release the bindings.
     */
    private Unbinder unbinder;

    @OnClick(R.id.toolbar_back)
    void onBackClick(){
        finish();
    }

    @OnClick(R.id.tv_template)
    void onTemplateClick(){
        // Request code 100 is the value onActivityResult checks, so the two must stay in step.
        startActivityForResult(new Intent(this, TextTemplateActivity.class), 100);
    }

    @OnClick(R.id.btn_next)
    void onSubmitClick(){
        // The count is in Java chars, and spaces and line breaks count too: 9 characters show the
        // toast and stop here, while 10 characters go on to the next screen.
        if (mEditText.getText().toString().length() < 10){
            ToastUtil.makeText(this, "请输入10个字以上的配音文字");
            return;
        }
        Intent intent = new Intent(this, UploadDubResourceActivity.class);
        // Missing extras fall back to defaults: dubId becomes 0 and level becomes 2, while dubType
        // is passed on as null if it was never set.
        intent.putExtra("dubId", getIntent().getIntExtra("dubId", 0));
        intent.putExtra("content", mEditText.getText().toString());
        intent.putExtra("dubType", getIntent().getStringExtra("dubType"));
        intent.putExtra("level", getIntent().getIntExtra("level", 2));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_text);
        // Binding must come before any use of the annotated fields; until then mTvTitle and
        // mEditText are null.
        unbinder = ButterKnife.bind(this);
        mTvTitle.setText("上传配音文字");
        initListener();
    }

    private void initListener(){
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires when the template text is put in by setText, so the count stays
                // correct for both paths; for example, a five-character text shows "5字".
                mTvCharNum.setText(s.length() + "字");
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // text chosen in TextTemplateActivity
        if (requestCode == 100 && resultCode == 20){
            // Only result code 20 together with request code 100 is handled; any other result
            // leaves the current text untouched.
            String text = data.getStringExtra("text");
            mEditText.setText(text);
            // After the text is replaced, the cursor goes to its end so the user can keep typing
            // after the template.
            mEditText.setSelection(mEditText.getText().toString().length());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset below make a second pass harmless, since unbind is then
        // skipped.
        if (GeneralUtils.isNotNull(unbinder)){
            unbinder.unbind();
            unbinder = null;
        }
    }
}
