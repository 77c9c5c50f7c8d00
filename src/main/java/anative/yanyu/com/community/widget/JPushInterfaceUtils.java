/*
 * Sets or clears this device's JPush alias, or clears it and pauses delivery.
 * MyContext.JPushAliasTaskId is used as the request sequence in every call.
 */
package anative.yanyu.com.community.widget;

import anative.yanyu.com.community.context.MyContext;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

public class JPushInterfaceUtils {

    /**
     * 设置标签
     * @param alias 如果设置为空，表示清除
     */
    public static void setAlias(Context context, String alias) {
        if (TextUtils.isEmpty(alias)){
            JPushInterface.deleteAlias(context, MyContext.JPushAliasTaskId);
        }else{
            JPushInterface.setAlias(context, MyContext.JPushAliasTaskId, alias);
        }
        // Push is resumed in both branches, so clearing the alias here does not stop delivery;
        // stopPush does that.
        JPushInterface.resumePush(context);
    }

    /***删除标签并暂停****/
    public static void stopPush(Context context){
        JPushInterface.deleteAlias(context, MyContext.JPushAliasTaskId);
        JPushInterface.stopPush(context);
    }
}
