/*
 * Opens TQuestionDetailAcitivity for one row of the question list and passes that row's id as the
 * "qid" extra.
 */
package com.lorvelia.designer.ui.order;

import android.content.Intent;
import android.view.View;

class QuestionItemClickListener implements View.OnClickListener {
    final TQuestionListAcitivity.QuestionAdapter adapter;
    final int position;

    QuestionItemClickListener(TQuestionListAcitivity.QuestionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.questionListActivity, TQuestionDetailAcitivity.class);
        // Reads the activity's tQuestionListData at click time, so the data must still hold an
        // item at position.
        intent.putExtra("qid", adapter.questionListActivity.tQuestionListData.getList().get(position).getId());
        adapter.questionListActivity.startActivity(intent);
    }
}
