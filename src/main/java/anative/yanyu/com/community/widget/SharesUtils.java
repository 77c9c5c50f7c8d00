package anative.yanyu.com.community.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.cqyanyu.mvpframework.utils.XToastUtil;

/**
 * Shares a picture through the system share sheet. The picture is first saved to the gallery,
 * which is why callers ask for the storage permission.
 */
public class SharesUtils {

    public static void shareBitmap(Context context, String title, Bitmap bitmap) {
        if (bitmap == null) {
            XToastUtil.showToast("没有可分享的图片");
            return;
        }
        String path;
        try {
            path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, null);
        } catch (Exception e) {
            path = null;
        }
        if (path == null) {
            XToastUtil.showToast("图片保存失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
