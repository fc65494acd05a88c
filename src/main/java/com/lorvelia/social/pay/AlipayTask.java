/*
 * Runs the blocking PayTask.pay call off the main thread, then turns the returned result string
 * into a numeric code for the owner's listeners.
 */
package com.lorvelia.social.pay;

import android.os.AsyncTask;

class AlipayTask extends AsyncTask<Void, Void, String> {
    final AlipayPay owner;

    AlipayTask(AlipayPay alipayPay) {
        this.owner = alipayPay;
    }

    protected String doInBackground(Void... voids) {
        // Runs on the AsyncTask background thread, and the returned string is handed to
        // onPostExecute.
        return owner.payTask.pay(owner.orderInfo);
    }

    @Override
    protected void onPostExecute(String result) {
        // onPostExecute runs on the main thread, so listeners are called there.
        handleResult(result);
    }

    protected void handleResult(String result) {
        PayResult pr = new PayResult(result);
        String msg = pr.getMessage();

        // Status mapping: 9000 to 0, 4000 to 1, 6001 to 2, 8000 to 3, 6002 to 4, anything else to
        // 7; msg is passed on unchanged.
        switch (pr.getResultStatus()) {
            case "9000"://支付成功
                owner.notifyResult(0, msg);
                break;
            case "4000":
                owner.notifyResult(1, msg);
                break;
            case "6001"://用户中途取消
                owner.notifyResult(2, msg);
                break;
            case "8000":
                owner.notifyResult(3, msg);
                break;
            case "6002":
                owner.notifyResult(4, msg);
                break;
            default://其它支付错误
                owner.notifyResult(7, msg);
                break;
        }
    }
}
