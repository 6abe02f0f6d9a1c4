/*
 * Started service that logs the user held by the application object into the chat client, then
 * stops itself in every branch. The login is asynchronous, so onStartCommand returns before the
 * callback runs. On success it sets the static MyApplication.HuanXinLoginOk flag and stores the
 * account as the user name.
 */
package com.bralevo.broker.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.bean.LoginUser;
import com.bralevo.broker.utils.LogUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * Logs the saved user into the chat server, then stops.
 */
public class HXLoginService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LoginUser loginUser = MyApplication.getInstance().getLoginUser();
        // With no logged-in user there is nothing to send, so the service ends at once.
        if (loginUser == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        final String id = loginUser.getHuanxinID();
        // getHuanxinID is the chat account and getRuankoUserId is passed as its password.
        EMClient.getInstance().login(id, loginUser.getRuankoUserId(), new EMCallBack() {
            @Override
            public void onSuccess() {
                MyApplication.HuanXinLoginOk = true;
                MyApplication.getInstance().setUserName(id);
                stopSelf();
            }

            @Override
            public void onError(int code, String error) {
                LogUtils.e("chat login failed: " + error);
                stopSelf();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // START_NOT_STICKY keeps the system from restarting the service after it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
