/*
 * Delivers background results on the handler's thread. Message 6000 carries a Response, passed to
 * onResponse with its code. 6100 carries an ImageTask, passed to onMessage with its status and
 * file name. Other codes and null callbacks are ignored.
 */
package com.zentevio.net;

import android.os.Handler;
import android.os.Message;

final class ResponseHandler extends Handler {
    @Override
    public void handleMessage(Message message) {
        if (message.what == 6000) {
            if (message.obj != null) {
                Response response = (Response) message.obj;

                if (response.callback != null) {
                    response.callback.onResponse(response.code, response);
                }
            }
        } else {
            if (message.what == 6100) {
                if (message.obj != null) {
                    ImageTask task = (ImageTask) message.obj;

                    if (task.callback != null) {
                        task.callback.onMessage(task.status, task.fileName);
                    }
                }
            }
        }
    }
}
