/*
 * Receives the question-list network response for TQuestionListAcitivity: data is stored in the
 * activity and rendered through processedData, and errors are shown as a toast.
 */
package com.lorvelia.designer.ui.order;

import android.widget.Toast;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TQuestionListData;

class QuestionListCallback implements TResponseListener {
    final TQuestionListAcitivity questionListActivity;

    QuestionListCallback(TQuestionListAcitivity questionListActivity) {
        this.questionListActivity = questionListActivity;
    }

    @Override
    public void onResponse(TBaseResult t) {
        // A result with null data is dropped, which leaves any list already shown unchanged.
        if (t.getData() != null) {
            questionListActivity.tQuestionListData = (TQuestionListData) t.getData();
            questionListActivity.processedData();
        }
    }

    @Override
    public void onErrorResponse(TErrorEntity error) {
        Toast.makeText(questionListActivity, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinalizeResponse() {

    }
}
