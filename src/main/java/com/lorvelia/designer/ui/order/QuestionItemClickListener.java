package com.lorvelia.designer.ui.order;

import android.content.Intent;
import android.view.View;

/**
 * Position is fixed when the listener is made but indexes the activity's list at click time, so
 * that list must still hold that index.
 */
class QuestionItemClickListener implements View.OnClickListener {
    final TQuestionListAcitivity.QuestionAdapter holder;
    final int position;

    QuestionItemClickListener(TQuestionListAcitivity.QuestionAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.questionListActivity, TQuestionDetailAcitivity.class);
        intent.putExtra("qid", holder.questionListActivity.tQuestionListData.getList().get(position).getId());
        holder.questionListActivity.startActivity(intent);
    }
}
