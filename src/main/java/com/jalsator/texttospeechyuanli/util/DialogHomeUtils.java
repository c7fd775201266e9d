/*
 * Builds a full-screen consent dialog with two panels. The policy panel has a checkbox that gates
 * the agree button. The exit panel asks again and lets the user view the policy or still decline.
 * showLoading replaces any shown dialog with a new one held in the static sDialog. The agree
 * handler dismisses through sDialog, records that the first open is done, starts MainActivity and
 * finishes the host activity. stopLoading dismisses and clears it.
 */
package com.jalsator.texttospeechyuanli.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsator.texttospeechyuanli.MainActivity;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.fragment.mine.PrivateActivity;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;

import java.lang.ref.WeakReference;

public class DialogHomeUtils extends Dialog implements DialogInterface.OnCancelListener {

    /**
     * Holds the one dialog that showLoading creates. Each call replaces it with a new instance,
     * and stopLoading sets it to null.
     */
    private static volatile DialogHomeUtils sDialog;

    /**
     * Starts as an empty reference so that init's null check passes, and the view is built once
     * per instance.
     */
    private WeakReference<Context> mContext;

    public DialogHomeUtils(Activity context, View.OnClickListener onClickListener) {
        super(context, R.style.CustomProgressDialog);
        mContext = new WeakReference<>(null);
        init(context, onClickListener);
    }

    private void init(Activity context, View.OnClickListener onClickListener) {

        // The constructor has just set the reference to empty, so this branch runs on the
        // constructor's call.
        if (mContext.get() == null) {
            mContext = new WeakReference<>(context);
            View view = LayoutInflater.from(mContext.get()).inflate(R.layout.dialog_protocol, null);

            TextView tvGo = view.findViewById(R.id.tv_go);

            TextView tvFinish = view.findViewById(R.id.tv_finish);

            TextView tvUser = view.findViewById(R.id.tv_user);

            TextView tvPrivate = view.findViewById(R.id.tv_private);

            CheckBox checkBox = view.findViewById(R.id.checkBox);

            LinearLayout ll_exit = view.findViewById(R.id.ll_exit);

            LinearLayout ll_box = view.findViewById(R.id.ll_box);

            LinearLayout ll_policy = view.findViewById(R.id.ll_policy);

            TextView tv_lookPolicy = view.findViewById(R.id.tv_lookPolicy);

            TextView tv_stillDisagree = view.findViewById(R.id.tv_stillDisagree);

            TextView tv_title = view.findViewById(R.id.tv_title);

            TextView tv_content = view.findViewById(R.id.tv_content);
            // The still-disagree choice is left to the caller's listener.
            tv_stillDisagree.setOnClickListener(onClickListener);

            // Declining switches to the exit panel instead of closing the dialog.
            tvFinish.setOnClickListener(v -> {
                showPolicyContent(ll_exit, ll_box, ll_policy, tv_title, tv_content, v);
            });

            // Viewing the policy again reverses showPolicyContent: the exit panel is hidden, the
            // policy and checkbox rows are shown, and the title and content are restored.
            tv_lookPolicy.setOnClickListener(v -> {
                ll_exit.setVisibility(View.GONE);
                ll_policy.setVisibility(View.VISIBLE);
                ll_box.setVisibility(View.VISIBLE);
                tv_title.setText("用户隐私协议");
                tv_content.setText(R.string.home_protocol);
            });

            addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // showLoading later overrides this with its isCancel argument, which the two-argument
            // form passes as true.
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            // The agree button's enabled state and background follow the checkbox. Its click
            // handler also checks isChecked and shows a toast when the box is unticked.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                MyLog.i("Home","onCheckedChanged: " + isChecked);
                if (isChecked){
                    tvGo.setEnabled(true);
                    tvGo.setBackgroundResource(R.drawable.rect_04a8fa_4);
                }else {
                    tvGo.setEnabled(false);
                    tvGo.setBackgroundResource(R.drawable.rect_333333_4);
                }
            });

            // On consent this sets the free count to 1, stores isFirstOpen as false and opens
            // MainActivity. It then dismisses sDialog and finishes the host activity, so the
            // dialog must have been created through showLoading.
            tvGo.setOnClickListener(v -> {
                if (checkBox.isChecked()){
                    GeneralUtils.setFreeNum(1);
                    BaseSharedPreference preference = new BaseSharedPreference(getContext(),"isFirstOpen");
                    preference.saveBoolean("isFirstOpen",false);
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    getContext().startActivity(intent);
                    sDialog.dismiss();
                    if (null != context){
                        context.finish();
                    }
                }else {
                    Toast.makeText(getContext(),"请勾选用户协议",Toast.LENGTH_SHORT).show();
                }
            });

            // Both links open PrivateActivity. The isUserPolicy extra selects the user agreement
            // when true and the privacy policy when false.
            tvUser.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), PrivateActivity.class);
                intent.putExtra("isUserPolicy",true);
                getContext().startActivity(intent);
            });

            tvPrivate.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), PrivateActivity.class);
                intent.putExtra("isUserPolicy",false);
                getContext().startActivity(intent);
            });
        }
    }

    /**
     * Shows the exit panel and hides the policy and checkbox rows. The title is built by appending
     * the app name from resources to a fixed prompt.
     */
    public void showPolicyContent(LinearLayout ll_exit, LinearLayout ll_box, LinearLayout ll_policy, TextView tv_title, TextView tv_content, View v) {
        ll_exit.setVisibility(View.VISIBLE);
        ll_box.setVisibility(View.GONE);
        ll_policy.setVisibility(View.GONE);
        tv_title.setText("您需要同意本隐私权政策才能继续使用" + getContext().getResources().getString(R.string.app_name));
        tv_content.setText("若您不同意本隐私权政策，很遗憾我们将无法为您提供服务。");
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * Shorthand that shows the dialog as cancelable.
     */
    public static synchronized void showLoading(Activity context, View.OnClickListener onClickListener) {
        showLoading(context, onClickListener, true);
    }

    public static synchronized void showLoading(Activity context, View.OnClickListener onClickListener, boolean isCancel) {

        // Any dialog already showing is dismissed before a new one is built, so at most one is on
        // screen.
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }

        // With a null context, the method returns here and sDialog still refers to the old,
        // dismissed dialog.
        if (context == null) {
            return;
        }

        sDialog = new DialogHomeUtils(context, onClickListener);
        sDialog.setCancelable(isCancel);

        // The dialog is not shown when the host activity is finishing.
        if (null != sDialog && !sDialog.isShowing() && !((Activity) context).isFinishing()) {
            sDialog.show();
        }
    }


    public static synchronized void stopLoading() {

        // Dismisses only if showing, but always clears sDialog.
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }

        sDialog = null;

    }
}
