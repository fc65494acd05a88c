/*
 * Receives the design-picture reply for TAllDesignPicAcitivity and chooses between its empty-state
 * layout and the full picture display.
 */
package com.lorvelia.designer.ui.order;

import android.view.View;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TDesignPic;

/**
 * Stores the fetched TDesignPic on the activity. If it or all four categories are null it shows
 * the no-pictures layout; otherwise it calls processData.
 */
class DesignPicResponseListener implements TResponseListener {
    final TAllDesignPicAcitivity activity;

    DesignPicResponseListener(TAllDesignPicAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(TBaseResult tBaseResult) {
        // A null result leaves the screen untouched. A null data payload is still stored and then
        // counts as empty.
        if(tBaseResult!=null){
            activity.tDesignPic = (TDesignPic) tBaseResult.getData();
            //如果推荐图片为空
            if(activity.tDesignPic==null||activity.tDesignPic.getConcept()==null&&activity.tDesignPic.getConstruct()==null
                    &&activity.tDesignPic.getEffect()==null&&activity.tDesignPic.getPlan()==null){
                // Because && binds tighter than ||, this branch runs for a null object or when
                // concept, construct, effect and plan are all null. A single non-null category
                // goes to the else branch.
                activity.rl_alldesignpic_nodesignpic.setVisibility(View.VISIBLE);
            }else{
                activity.rl_alldesignpic_nodesignpic.setVisibility(View.GONE);
                activity.processData();
            }
        }
    }

    @Override
    public void onFinalizeResponse() {

    }

    @Override
    public void onErrorResponse(TErrorEntity tErrorEntity) {

    }
}
