/*
 * Holds custom permission names as String constants, each prefixed with net.merise.lock, the value
 * BuildConfig.APPLICATION_ID also holds.
 */
package anative.yanyu.com.community;

public final class Manifest {

  public static final class permission {
    public static final java.lang.String JPUSH_MESSAGE="net.merise.lock.permission.JPUSH_MESSAGE";
    public static final java.lang.String MIPUSH_RECEIVE="net.merise.lock.permission.MIPUSH_RECEIVE";
    public static final java.lang.String PROCESS_PUSH_MSG="net.merise.lock.permission.PROCESS_PUSH_MSG";
  }
}
