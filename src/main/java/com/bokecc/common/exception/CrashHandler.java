/*
 * Records uncaught exceptions in a crash log file and then passes them on. Creating an instance
 * installs it as the default uncaught-exception handler and keeps the previous default. Each crash
 * writes one entry and then delegates to that earlier handler.
 */
package com.bokecc.common.exception;

import com.bokecc.common.log.LogConfig;
import com.bokecc.common.utils.FileUtil;
import com.bokecc.common.utils.Tools;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * @ClassName CrashHandler 捕获异常
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

   /**
    * This is 102400 bytes. A log at or over this size is deleted, and a longer trace is not
    * written.
    */
   private final int maxLogSize = 100 * 1024; // 最大日志大小,100KB

   private Thread.UncaughtExceptionHandler defaultHandler;

   public CrashHandler() {

      defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler(this);

      File file = new File(LogConfig.logPath + "/crashlog");

      if (file.exists() && file.length() >= maxLogSize) {
         file.delete();
      }
   }

   /**
    * 写入崩溃日志
    *
    */
   private void writeCrashLog(String threadName, String exception) {
      try {
         if (exception == null || exception.length() >= maxLogSize) {
            return;
         }

         File file = new File(LogConfig.logPath + "/crashlog");

         if (file.exists() && file.length() >= maxLogSize) {
            file.delete();
         }

         StringBuilder logInfo = new StringBuilder();

         // The header fields are joined by &: time, Android ID, app version, phone model, system
         // version and thread name, followed by the stack trace.
         logInfo.append(Tools.getCurrentDateTime()).append("&").append(Tools.getAndroidID()).append("&").append(Tools.getVersionName()).append("&").append(Tools.getPhoneModel()).append("&")
               .append(Tools.getSystemVersion()).append("&").append(threadName).append("&").append("\n").append(exception).append("\n");

         FileUtil.writeDataToSdcard(logInfo.toString().getBytes(), LogConfig.logPath, "/crashlog", false, true);

      } catch (Exception e) {
         // Errors are swallowed so that logging cannot stop the crash from reaching the previous
         // handler.
         e.printStackTrace();
      }

   }

   @Override
   public void uncaughtException(Thread thread, Throwable ex) {

      // If there was no earlier default handler, nothing is logged and the exception goes no
      // further.
      if (defaultHandler != null) {


         StringWriter stringWriter = new StringWriter();
         PrintWriter printWriter = new PrintWriter(stringWriter);
         ex.printStackTrace(printWriter);

         writeCrashLog(thread.getName(), stringWriter.toString());

         defaultHandler.uncaughtException(thread, ex);

      }

   }

}
