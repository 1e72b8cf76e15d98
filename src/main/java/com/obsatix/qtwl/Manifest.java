/*
 * Holds the app's custom permission names as string constants in a nested class, each built from
 * the package name, ".permission." and an upper-case suffix.
 */
package com.obsatix.qtwl;

/**  应用清单文件
 */
public final class Manifest {

  /**  权限清单文件
   * 应用自定义权限
   */
  public static final class permission {
		/**  用于使用极光推送
     */
    public static final java.lang.String JPUSH_MESSAGE="com.obsatix.qtwl.permission.JPUSH_MESSAGE";
		/**  用于小米推送
     */
    public static final java.lang.String MIPUSH_RECEIVE="com.obsatix.qtwl.permission.MIPUSH_RECEIVE";
		/**  推送服务使用的自定义权限
     */
    public static final java.lang.String PROCESS_PUSH_MSG="com.obsatix.qtwl.permission.PROCESS_PUSH_MSG";
		/**  读写 provider权限 应用自定义
     */
    public static final java.lang.String PUSH_PROVIDER="com.obsatix.qtwl.permission.PUSH_PROVIDER";
		/**
		 * Pairs with PUSH_PROVIDER under the same naming pattern, adding a WRITE segment; as a
		 * compile-time constant its value is copied into code that uses it.
		 */
		public static final java.lang.String PUSH_WRITE_PROVIDER="com.obsatix.qtwl.permission.PUSH_WRITE_PROVIDER";
  }
}
