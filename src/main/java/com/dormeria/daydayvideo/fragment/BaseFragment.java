/*
 * Abstract fragment on RxFragment. It builds its view from getLayoutId, scales it, binds the
 * ButterKnife fields, stores the hosting activity as its context and then calls beginProcess. The
 * binder is released in onDestroyView.
 */
package com.dormeria.daydayvideo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dormeria.daydayvideo.utils.ScreenUtil;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment基类: inflates the subclass's layout, scales and binds it, then calls beginProcess.
 */
public abstract class BaseFragment extends RxFragment {
    protected Context mContext;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void beginProcess();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ScreenUtil.initScale(view);
        // Binding and mContext are both set before beginProcess, so subclasses can use bound
        // fields and the context there.
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        beginProcess();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so they read null after the view is destroyed.
        unbinder.unbind();
    }
}
