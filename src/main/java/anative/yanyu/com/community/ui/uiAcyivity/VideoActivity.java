/*
 * Streams still frames from a device over a WebSocket into an image view, and offers a button that
 * asks the presenter to open the door. The host is the server address from the DeviceBean extra,
 * and the port is always 9520. After connecting, it sends one startVideo request with the device's
 * sn. Each binary message that arrives then triggers a getVideo request, so frames are pulled one
 * at a time. Frames are decoded on the socket's thread and set on the view through runOnUiThread.
 * onDestroy closes the socket.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.DeviceBean;
import anative.yanyu.com.community.ui.uiPresent.VideoPresenter;
import anative.yanyu.com.community.ui.view.VideoView;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;
import com.msdy.base.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

@YContentView(R.layout.activity_video)
public class VideoActivity extends BaseActivity<VideoPresenter> implements VideoView, View.OnClickListener {
    /**
     * Set only once a connection succeeds, and still null if connecting failed, which onDestroy
     * checks for.
     */
    private WebSocket mWebSocket;
    private DeviceBean bean;

    @Override
    protected VideoPresenter createPresenter() {
        return new VideoPresenter();
    }

    protected ImageView ivVideo;
    protected Button sharePic;

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivVideo = (ImageView) findViewById(R.id.iv_video);
        sharePic = (Button) findViewById(R.id.share_pic);
        sharePic.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // bean must be set before webSocket runs, because both JSON builders read its sn.
        bean = (DeviceBean) getIntent().getSerializableExtra("DeviceBean");

        String serverAddress = bean.getServerAddress();
        Log.i("视频", "---" + serverAddress);
        webSocket(serverAddress);


    }

    private void webSocket(String address) {


        // The URL is built from the server address plus the fixed port 9520, and "9520" is also
        // passed as the protocol argument.
        AsyncHttpClient.getDefaultInstance().websocket("ws://" + address + ":9520", "9520", new AsyncHttpClient.WebSocketConnectCallback() {
            @Override
            public void onCompleted(Exception ex, WebSocket webSocket) {
                // A failed connection is only logged. No frames are requested and mWebSocket stays
                // null.
                if (ex != null) {
                    ex.printStackTrace();
                    return;
                }
                mWebSocket = webSocket;
                // A screen left while the socket was connecting found none to close in onDestroy.
                if (isDestroyed()) {
                    webSocket.close();
                    return;
                }
                // startVideo is sent first, and the frame loop below depends on the device then
                // sending data.
                mWebSocket.send(startVideoJson());
                mWebSocket.setStringCallback(new WebSocket.StringCallback() {
                    public void onStringAvailable(String message) {
                        Log.e("MSDY", "onStringAvailable: " + message);
                    }
                });
                mWebSocket.setDataCallback(new DataCallback() {
                    @Override
                    public void onDataAvailable(DataEmitter emitter, ByteBufferList byteBufferList) {
                        // Each binary message is treated as one whole encoded image.
                        byte[] bytes = byteBufferList.getAllByteArray();
                        // decodeByteArray returns null for bytes it cannot decode.
                        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        // The buffer is recycled once its bytes have been copied out.
                        byteBufferList.recycle();

                        // request the next frame
                        mWebSocket.send(getVideoJson());
                        // An undecodable frame is dropped, but the next frame has already been
                        // requested, so the stream keeps going.
                        if (bitmap != null) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Views may only be changed on the main thread, which is why
                                    // this goes through runOnUiThread.
                                    ivVideo.setImageBitmap(bitmap);
                                }
                            });
                        }
                    }
                });


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mWebSocket != null) {
                // close is only called on an open socket. Any exception it throws is logged so
                // that destruction carries on.
                if (mWebSocket.isOpen()) {
                    mWebSocket.close();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Builds a JSON object with method startVideo and the device's sn. It is sent once, right
     * after connecting.
     */
    private String startVideoJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "startVideo");
            jsonObject.put("sn", bean.getSn());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jsonObject.toString();
        Log.e("MSDY", "json   "+ json);
        return json;
    }

    /**
     * Same shape as startVideoJson but with method getVideo. It is sent after every received
     * frame.
     */
    private String getVideoJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "getVideo");
            jsonObject.put("sn", bean.getSn());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jsonObject.toString();
        Log.e("MSDY", "json   "+ json);
        return json;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_pic:
                Log.i("视屏", "--" + bean.getId() + "vvvvvvvv " + bean.getTypeID());
                // The share_pic button sends the device's id and type ID to the presenter's
                // openDoor, both as Strings.
                mPresenter.openDoor(bean.getId() + "", bean.getTypeID() + "");
                break;
        }
    }
}
