/*
 * Serves a fixed list of fragments as pager pages, with titles taken from a parallel string array,
 * so typeStr must hold at least as many entries as the list has fragments. State saving is
 * switched off: saveState returns null and restoreState does nothing, so the pager keeps no page
 * state across a save and restore.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class MyPagerAdapter extends FragmentStatePagerAdapter {
    private FragmentManager fm;
    private ArrayList<Fragment> mFragmentList;
    private String[] typeStr;

    public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> list, String[] typeStr) {
        super(fm);
        this.fm = fm;
        this.mFragmentList = list;
        this.typeStr = typeStr;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return typeStr[position];
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    // 刷新时让所有页面重新创建
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;

    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }
}
