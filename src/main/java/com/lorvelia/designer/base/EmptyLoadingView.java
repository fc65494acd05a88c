/*
 * Manages a FrameLayout that stacks an empty/error view, a loading view and an optional content
 * view, and shows one of them by bringing it to the front rather than by changing visibility.
 * Callers add getContainer() to their own layout, then call showLoading, showEmpty, showError or
 * showContent as the data state changes. setEnabled(false) freezes whichever layer is on top. A
 * click on the empty view calls the reload listener only while the last recorded state is an
 * error.
 */
package com.lorvelia.designer.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.designer.R;

public class EmptyLoadingView implements View.OnClickListener {

    /**
     * Theme attributes read once in the constructor: index 0 says whether the action bar overlays
     * the content, and index 1 gives its height.
     */
    private static final int[] ATTRS = new int[]{
            R.attr.windowActionBarOverlay,
            R.attr.actionBarSize
    };
    /**
     * 自定义主体
     */
    public View contentView;
    /**
     * 加载中View
     */
    private View loadingView;
    /**
     * 空View
     */
    public View emptyView;
    /**
     * Base容器View
     */
    private FrameLayout container;
    /**
     * 是否允许自动切换
     */
    private boolean enabled = true;
    /**
     * 布局填充器
     */
    private LayoutInflater inflater;
    /**
     * May be null, and onClick then does nothing.
     */
    private OnReLoadListener reLoadListener;
    /**
     * 占位view
     */
    public View actionBarTemp;
    /**
     * 加载转圈
     */
    private LoadingView loadingIndicator;
    private ImageView iconView;
    private TextView tipsText;
    /**
     * Zero means no custom icon, so showEmpty keeps its default icon.
     */
    private int iconRes;
    /**
     * Custom tip text. When both this and tipsRes are set, showEmpty ends up showing this text.
     */
    private CharSequence tips;
    /**
     * Zero means no custom tip resource.
     */
    private int tipsRes;
    /**
     * 0:无网络，1：服务器内部错误
     */
    private int errorType;
    /**
     * 是否是错误状态
     */
    private boolean errorState = true;

    /**
     * @param contentView  可为null
     * @param reLoadListener 重新加载接口
     */
    public EmptyLoadingView(Context context, View contentView, OnReLoadListener reLoadListener) {
        //初始化占位View
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(ATTRS);
        // When the action bar overlays the content, the placeholder inside the empty view is
        // shown, so the icon and tip sit below the bar.
        boolean hasActionBarOverlay = typedArray.getBoolean(0, false);
        int actionBarHeight = (int) typedArray.getDimension(1, context.getResources().getDimension(R.dimen.abc_action_bar_default_height_material));
        // recycle returns the TypedArray to the system, so no reads may follow it.
        typedArray.recycle();

        this.contentView = contentView;
        this.reLoadListener = reLoadListener;
        inflater = LayoutInflater.from(context);
        container = new FrameLayout(context);
        //计算好父的对齐布局和对其参数
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(lp);
        //初始化一个emptyView
        emptyView = inflater.inflate(R.layout.base_empty_view, null);
        loadingView = inflater.inflate(R.layout.base_loading_view, null);
        iconView = (ImageView) emptyView.findViewById(R.id.id_base_icon);
        tipsText = (TextView) emptyView.findViewById(R.id.id_base_tips);
        actionBarTemp = emptyView.findViewById(R.id.id_actionbar_temp);


        container.setLayoutParams(lp);
        // loadingView is added below without explicit params, so it keeps these match-parent ones.
        loadingView.setLayoutParams(lp);
        //设置占位View
        actionBarTemp.setVisibility(hasActionBarOverlay ? View.VISIBLE : View.GONE);
        loadingIndicator = (LoadingView) loadingView.findViewById(R.id.id_load_new_view);
        // The child order sets the first stacking: the empty view is added first and the content
        // last, so the content starts on top until a show method brings another layer forward.
        container.addView(emptyView, lp);
        //添加加载中布局
        container.addView(loadingView);
        //添加自定义主体
        if (contentView != null) {
            container.addView(contentView);
        }
        //重新加载
        emptyView.setOnClickListener(this);
    }

    /**
     * 添加到parent中
     */
    public View getContainer() {
        return container;
    }

    /**
     * 设置是否允许切换
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void showLoading() {
        // While disabled nothing changes, and whichever layer is on top stays there.
        if (!enabled) {
            return;
        }
        //bring to front,so you can see it
        loadingView.bringToFront();
        // The indicator must be made visible again here, because every other show method hides it,
        // which also stops its dots.
        loadingIndicator.setVisibility(View.VISIBLE);
        loadingIndicator.start();
    }

    public void showEmpty() {
        // errorState is cleared even while disabled, so from now on clicks on the empty view no
        // longer trigger a reload.
        errorState = false;
        if (!enabled) {
            return;
        }
        // Hiding the indicator also stops and resets its drawable.
        loadingIndicator.setVisibility(View.INVISIBLE);
        // The defaults are set first and then overridden: the custom icon if it is nonzero, the
        // tip resource if it is nonzero, and last the tip text if it is non-empty.
        tipsText.setText("抱歉!未找到符合条件的内容!");
        iconView.setImageResource(R.mipmap.ico_no_content);
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        if (tipsRes != 0) {
            tipsText.setText(tipsRes);
        }
        if (!TextUtils.isEmpty(tips)) {
            tipsText.setText(tips);
        }
        emptyView.bringToFront();
    }

    public void showEmptyTip(String tip) {
        showEmpty();
        // This replaces only the tip text chosen by showEmpty. It runs even when showEmpty
        // returned early because the view is disabled.
        tipsText.setText(tip);
    }

    /**
     * @param errorType 0:无网络，1：服务器内部错误
     */
    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void showError() {
        // errorState is set even while disabled, so clicks on the empty view keep triggering a
        // reload.
        errorState = true;
        if (!enabled) {
            return;
        }
        loadingIndicator.setVisibility(View.INVISIBLE);
        // errorType 0 picks the network tip, and any other value picks the service tip. The custom
        // icon and tip are not used in the error state.
        tipsText.setText(errorType == 0 ? R.string.tip_network_error : R.string.tip_service_error);
        iconView.setImageResource(R.mipmap.ico_no_network);
        emptyView.bringToFront();
    }


    public void showContent() {
        if (!enabled) {
            return;
        }
        // With no content view, only the indicator is hidden and the previous layer stays on top.
        if (contentView != null) {
            contentView.bringToFront();
        }
        loadingIndicator.setVisibility(View.INVISIBLE);
    }

    public void setIconAndTip(int iconRes, CharSequence tip) {
        this.iconRes = iconRes;
        this.tips = tip;
        // The views are updated right away as well as storing the values, so the change shows even
        // before the next showEmpty. showError will still replace them.
        iconView.setImageResource(iconRes);
        tipsText.setText(tip);
    }

    public void setIconAndTipRes(int iconRes, int tipRes) {
        this.iconRes = iconRes;
        this.tipsRes = tipRes;
        iconView.setImageResource(iconRes);
        tipsText.setText(tipRes);
    }

    @Override
    public void onClick(View v) {
        // A click triggers a reload only in the error state. After showEmpty the click is ignored.
        if (reLoadListener != null && errorState) {
            reLoadListener.onReLoad();
        }
    }

    public interface OnReLoadListener {
        void onReLoad();
    }
}
