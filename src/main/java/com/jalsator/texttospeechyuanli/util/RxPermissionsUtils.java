/*
 * Checks each permission first and calls back at once when all are held. Otherwise it adds a
 * headless RequestFragment to the FragmentActivity, passing the permission list in its arguments
 * and the callback in a field, and the fragment asks for them in onCreate. The answer arrives in
 * onRequestPermissionsResult, which calls back or shows a toast and then removes the fragment, so
 * each request adds and removes one fragment.
 */
package com.jalsator.texttospeechyuanli.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Asks for a group of permissions and runs the Accept callback once all are granted; a refusal is
 * told with a toast. The request runs in a small headless fragment that receives the answer.
 */
public class RxPermissionsUtils {

    /**
     * Both the tag of the added fragment and the key of its permission array in the arguments.
     */
    private static final String TAG = "RxPermissionsUtils";

    public interface Accept {
        void accept();
    }

    /**
     * Reading and writing shared storage (works, music, videos).
     */
    public static void file(Activity activity, Accept accept) {
        request(activity, accept, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Reading shared storage (picking pictures and videos).
     */
    public static void fileStorage(Activity activity, Accept accept) {
        request(activity, accept, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void record(Activity activity, Accept accept) {
        request(activity, accept, Manifest.permission.RECORD_AUDIO);
    }

    public static void contact(Activity activity, Accept accept) {
        request(activity, accept, Manifest.permission.READ_CONTACTS);
    }

    private static void request(Activity activity, Accept accept, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            // &= keeps false once any permission is missing, so file() needs both storage
            // permissions before it calls back directly.
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            accept.accept();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.accept = accept;
        Bundle args = new Bundle();
        args.putStringArray(TAG, permissions);
        fragment.setArguments(args);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {

        /**
         * Set directly rather than through the arguments, so a fragment recreated by the system
         * has null here and runs no callback.
         */
        private Accept accept;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Request code 1 is fixed; each fragment handles only its own single request.
            requestPermissions(requireArguments().getStringArray(TAG), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty result array, which the platform gives when the request is interrupted,
            // counts as refused.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // A grant with a null callback does nothing; the toast is shown only for a refusal.
            if (granted && accept != null) {
                accept.accept();
            } else if (!granted) {
                ToastUtil.makeText(requireContext(), "未获得所需权限，无法使用该功能");
            }
            // The fragment removes itself after every answer, so a later request adds a fresh one.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
