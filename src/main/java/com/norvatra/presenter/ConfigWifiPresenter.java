/*
 * Binds a lock to the user's account in two phases. If no device id and version are held yet, it
 * opens a TCP connection to the device at a local address. Once connected, it sends the Wi-Fi
 * name, password, a random four-digit code and an IP array, then parses the device id and version
 * from the reply. It then re-enables the saved network named by Constant.myWifi and hands off to
 * delayExcate, which waits on a background thread and then calls sendDataToServer. A bind reply
 * sets isSuccess, and each HTTP failure feeds back into delayExcate until count runs out. The
 * fields deviceIdStr, versionStr, randomStr, isSuccess and count are shared between the calling
 * thread, the socket callbacks, the delay threads and the HTTP callbacks.
 */
package com.norvatra.presenter;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.cqyanyu.mvpframework.X;
import com.norvatra.Constant;
import com.norvatra.base.BasePresenter;
import com.norvatra.context.MyContext;
import com.norvatra.data.User;
import com.norvatra.view.ConfigWifiView;
import com.jwl.android.jwlandroidlib.ResponseBean.BaseBean;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponseBindDeviceBean;
import com.jwl.android.jwlandroidlib.tcp.TCPSocketCallback;
import com.jwl.android.jwlandroidlib.tcp.WifiTcpSocket;
import com.jwl.android.jwlandroidlib.use.ExceptionHandle;
import com.jwl.android.jwlandroidlib.use.HttpDataCallBack;
import com.jwl.android.jwlandroidlib.use.HttpManager;

import java.security.SecureRandom;
import java.util.List;

import io.dcloud.common.util.ReflectUtils;

import net.merise.app.SystemOut;

public class ConfigWifiPresenter extends BasePresenter<ConfigWifiView> {
    /**
     * Filled from the device's reply and kept afterwards, so a later connectLock call skips the
     * TCP exchange and goes straight to delayExcate.
     */
    private String deviceIdStr;
    private String versionStr;
    /**
     * The same code goes to the device in sendWifiData and to the server in bindDevice.
     */
    private String randomStr;
    private boolean isSuccess;
    private int count;
    String tag = "链接";
    public void connectLock() {
        mView.showLoading();
        // Retry budget shared by every delayExcate attempt and every failed bind request.
        count = 5;
        // A new round: an answer to an earlier one must not stop it.
        isSuccess = false;
        Log.i(tag, "deviceIdStr  " + deviceIdStr+"  versionS      "+versionStr);
        // The TCP exchange is skipped only when both values are non-empty.
        if (TextUtils.isEmpty(deviceIdStr) || TextUtils.isEmpty(versionStr)) {

            // nextInt(9000) yields 0 to 8999, and adding 1000 gives 1000 to 9999, so a draw of 0
            // becomes "1000" and 8999 becomes "9999", always four digits.
            randomStr = String.valueOf(new SecureRandom().nextInt(9000) + 1000);
            WifiTcpSocket wifiTcpSocket = WifiTcpSocket.getInstance();
            int[] tempIp = {118, 190, 73, 151};
            // The callback is registered before startTcpConnect below, so connected already sees
            // it when the socket opens.
            wifiTcpSocket.setDataCallBack(new TCPSocketCallback() {
                @Override
                public void connected() {
                    WifiTcpSocket wifiTcpSocket = WifiTcpSocket.getInstance();
                    // The Wi-Fi name and password are read from the view at connect time, not when
                    // connectLock was called.
                    wifiTcpSocket.sendWifiData(mView.getWifiName(), mView.getPassword(), randomStr, tempIp);

                }



                @Override
                public void receive(byte[] echo) {
                    // The reply is fixed-width: bytes 0 to 15 are the device id and bytes 16 to 55
                    // the version. An echo shorter than 56 bytes makes arraycopy throw
                    // IndexOutOfBoundsException.
                    byte[] deviceIdByte = new byte[16];
                    byte[] versionStrByte = new byte[40];
                    System.arraycopy(echo, 0, deviceIdByte, 0, 16);
                    System.arraycopy(echo, 16, versionStrByte, 0, 40);
                    // Both strings are decoded with the platform default charset and keep any
                    // padding bytes; the version is trimmed later in sendDataToServer.
                    deviceIdStr = new String(deviceIdByte);
                    versionStr = new String(versionStrByte);
                    // Reset so delayExcate sends again for this device.
                    isSuccess = false;
                    //切换网络连接
                    String myWifi = Constant.myWifi;
                    WifiManager wifiManager = (WifiManager) ReflectUtils.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();

                    // Every saved configuration whose SSID equals myWifi exactly is enabled.
                    // Passing true to enableNetwork makes the others give way to it.
                    for (WifiConfiguration existingConfig : existingConfigs) {
                        if (existingConfig.SSID.equals(myWifi)) {
                            SystemOut.println(existingConfig.SSID + "-----------------" + "ok");
                            wifiManager.enableNetwork(existingConfig.networkId, true);
                        }
                    }
                    // The first bind attempt waits delayExcate's 10 s sleep, giving the phone time to
                    // rejoin.
                    delayExcate();

                }

                @Override
                public void disconnect() {

                }
            });
            // Started only after the callback is set, so no connected or receive event can be
            // missed.
            WifiTcpSocket.getInstance().startTcpConnect("192.168.40.61", 14320);
        } else {
            // Cached id and version: the bind request goes out after delayExcate's wait, with no
            // new TCP exchange.
            delayExcate();
        }

    }

    /**
     * Each HTTP failure starts the next delayExcate attempt while count >= 1, so one attempt runs
     * at a time.
     */
    private void sendDataToServer(String deviceIdStr, String versionStr) {
        //联网后在发送到服服务器完成绑定操作
        System.out.println("----绑定发送到服务器");
        // Constant.getUser() must return a user here, since getId is called on it both for logging
        // and for the request.
        User user = Constant.getUser();
        Log.i(tag, "userid   "+user.getId()+"  "+mView.getName()+"    mView.getWifiName() "+mView.getWifiName()+"   randomStr "+randomStr);

        String userid = X.prefer().getString(MyContext.mainContext.getUid());
        Log.i(tag, "userid "+userid);
        // versionStr.trim() strips every character at or below a space, NUL padding included. A
        // 12-character version followed by 28 zero bytes is therefore sent as just those 12
        // characters.
        HttpManager.getInstance(mContext).bindDevice(user.getId(), Constant.getToken(), deviceIdStr, randomStr, mView.getWifiName(), versionStr.trim(), mView.getName(), new HttpDataCallBack<ResponseBindDeviceBean>() {
                    @Override
                    public void httpDateCallback(ResponseBindDeviceBean bean) {
                        mView.hideLoading();
                        // Set on every reply, including a non-200 code or a failed isTokenOut
                        // check, so any answer stops pending delayExcate attempts.
                        isSuccess = true;
                        // The response code is examined only when Constant.isTokenOut returns
                        // true.
                        if (Constant.isTokenOut(bean)) {
                            System.out.println("----绑定状态：" + bean.getData());
                            if (bean.getResponse().getCode() == 200) {

                                String deviceId = bean.getData().getDeviceId();
                                System.out.println("----绑定成功：" + deviceId);
                                // The id returned by the server, not the one read from the device,
                                // is the one saved.
                                Constant.saveDeviceId(deviceId);
                                mView.onSuccess();
                            } else {
                                mView.showToast(bean.getResponse().getMessage());
                            }
                        }
                    }

                    @Override
                    public void httpException(ExceptionHandle.ResponeThrowable e) {
                        System.out.println("----连接出错" + count);
                        // With count starting at 5, the first delayExcate leaves 4. Failure one
                        // lowers it to 3 and delayExcate to 2; failure two gives 1 and then 0.
                        // Failure three finds 0, hides loading and shows the network error, so
                        // three bind requests are sent in all.
                        if (count >= 1) {
                            count--;
                            delayExcate();
                        } else {
                            mView.hideLoading();
                            mView.showToastNetError();
                        }
                    }

                    @Override
                    public void complet() {

                    }
                }
        );
    }

    private void delayExcate() {
        // Runs on a new thread so the 10 s sleep blocks neither the socket callback nor the UI
        // caller.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        // One attempt, 10 s from now; count is decremented only while isSuccess
                        // is false.
                        if (!isSuccess && count-- > 0) {
                            try {
                                Thread.sleep(10 * 1000);


                                // An answer may have come during the sleep: then no bind goes out again.
                                if (!isSuccess) {
                                    sendDataToServer(deviceIdStr, versionStr);
                                }

                            } catch (Exception e) {
                                // An interrupted sleep or an exception thrown by sendDataToServer
                                // ends this attempt with only a printed stack trace; no further
                                // attempt is scheduled.
                                e.printStackTrace();
                            }
                        }
                    }
                }
        ).start();

    }

    @Override
    protected void onStart() {

    }

    /**
     * Marks deviceId as the first page for Constant's user and token; a 200 reply shows a toast
     * and calls onSuccess, any other code shows the server message.
     */
    public void setFirst(String deviceId) {
        HttpManager.getInstance(mContext).setFirstPage(Constant.getUser().getId(), Constant.getToken(), deviceId, new HttpDataCallBack<BaseBean>() {
            @Override
            public void httpDateCallback(BaseBean bean) {
                mView.hideLoading();
                if (bean.getResponse().getCode() == 200) {
                    mView.showToast("配置成功");
                    mView.onSuccess();
                } else {
                    mView.showToast(bean.getResponse().getMessage());
                }


            }

            @Override
            public void httpException(ExceptionHandle.ResponeThrowable e) {
                mView.hideLoading();
                mView.showToastNetError();
            }

            @Override
            public void complet() {

            }
        });

    }

    private void bindIsOk() {

    }
}
