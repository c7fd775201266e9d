/*
 * Shows the fast-login layout and has no logic of its own beyond that.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsator.texttospeechyuanli.R;

public class FastLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_login);
    }
}
