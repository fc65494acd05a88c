/*
 * Fragment base that caches the host activity and its layout inflater in onCreate, and offers a
 * view lookup that casts its result.
 */
package com.lorvelia.designer.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseFragment extends Fragment {
    public Activity mActivity;
    public LayoutInflater mInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }
    private void initActivity() {
        mActivity = getActivity();
        mInflater = mActivity.getLayoutInflater();
    }
    public  <T extends View> T findView(int id){
        // The cast is unchecked and takes the type the caller assigns to. getView() is null until
        // onCreateView returns, so call this from onViewCreated or later.
        return (T) getView().findViewById(id);
    }
}
