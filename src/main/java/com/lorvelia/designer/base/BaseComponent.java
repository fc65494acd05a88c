/*
 * Base for sub-components that build their own view for a host activity. The constructor stores
 * the activity, then calls createView and then init, in that order.
 */
package com.lorvelia.designer.base;

import android.app.Activity;
import android.view.View;

/**
 * 子组件基类
 *
 */
public abstract class BaseComponent {
    /**
     * 子view
     */
    public View componentView;
    /**
     * 绑定的activity
     */
    public Activity mActivity;

    public BaseComponent(Activity activity) {
        this.mActivity = activity;
        // This runs inside the base constructor, before the subclass's field initializers and
        // constructor body, so createView and init must not depend on subclass fields.
        componentView = createView();
        init();
    }

    /**
     * 初始化view
     */
    public abstract View createView();

    public void init() {
    }

    public void onStart() {

    }
}
