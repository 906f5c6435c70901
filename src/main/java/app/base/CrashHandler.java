/*
 * Replaces the process default uncaught-exception handler and keeps the previous one. On a crash
 * it collects the app version and the Build fields, then writes them with the stack trace and its
 * causes to a per-day log file under the Downloads crash directory. It then waits, passes the
 * crash to the previous handler and exits. init must run first, because it sets the context the
 * collectors use. deviceInfo persists between calls, so repeated keys are overwritten.
 */
package app.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import app.util.DateUtils;
import app.util.FileUtils2;
import app.util.LogWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
  public final String TAG = "CrashHandler";
  private static CrashHandler instance;
  /**
   * 系统默认的UncaughtException处理类
   */
  private Thread.UncaughtExceptionHandler defaultHandler;
  /** 上下文 */
  private Context context;
  /**
   * 用来存储设备信息
   */
  private Map<String, String> deviceInfo = new HashMap<>();
  private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  public CrashHandler() {
  }

  /**
   * @return 单例CrashHandler
   */
  public static CrashHandler getInstance() {
    if (instance == null) {
      synchronized ("CrashHandler") {
        if (instance == null) {
          instance = new CrashHandler();
        }
      }
    }
    return instance;
  }

  /**
   * 自定义异常处理
   *
   * @param e 异常
   * @return true代表我已经处理该异常，系统不需要在处理了。false代表系统依然需要处理
   */
  private boolean handleException(Throwable e) {
    // A null throwable is reported as unhandled, which sends it straight to the previous handler.
    if (e == null) {
      return false;
    }
    // 获取设备信息
    collectDeviceInfo(context);
    // 保存本地
    saveCrashLog(e);
    return true;
  }

  /**
   * 保存crash信息到本地
   */
  private String saveCrashLog(Throwable e) {
    StringBuffer sb = new StringBuffer();
    // The map is a HashMap, so the order of keys in the log is not fixed.
    for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
      sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
    }

    StringWriter writer = new StringWriter();
    PrintWriter printWriter = new PrintWriter(writer);
    e.printStackTrace(printWriter);
    Throwable cause = e.getCause();
    // 循环获取出导致问题的根异常
    while (cause != null) {
      cause.printStackTrace(printWriter);
      cause = cause.getCause();
    }
    printWriter.close();
    String result = writer.toString();
    sb.append(result);
    try {
      String crashDir = FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "crash");
      File crashDirFile = new File(crashDir);
      FileUtils2.ensureDirectory(crashDirFile);
      // 以当前日期创建log文件
      String fileName = "crash_" + DateUtils.formatEpochSeconds(System.currentTimeMillis() / 1000, "yyyy-MM-dd") + ".log";
      File file = new File(crashDirFile, fileName);
      FileUtils2.ensureFile(file);
      LogWriter.logTaggedSimple(TAG, "path = " + file.getPath());
      FileUtils2.writeText(file.getPath(), sb.toString());
      // Returns the file name on success and null when any step throws; handleException does not
      // use the result.
      return fileName;
    } catch (Exception ex) {

    }
    return null;
  }

  /**
   * 收集设备参数信息
   */
  public void collectDeviceInfo(Context context) {
    try {
      PackageManager pm = context.getPackageManager();
      PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
      if (pi != null) {
        // A missing versionName is stored as the text "null".
        String versionName = pi.versionName == null ? "null" : pi.versionName;
        String versionCode = pi.versionCode + "";
        deviceInfo.put("versionName", versionName);
        deviceInfo.put("versionCode", versionCode);
      }
    } catch (PackageManager.NameNotFoundException e) {
    }
    // Reads every declared field of Build reflectively with a null receiver; fields that fail or
    // hold null throw and are skipped by the empty catch.
    Field[] fields = Build.class.getDeclaredFields();
    for (Field field : fields) {
      try {
        field.setAccessible(true);
        deviceInfo.put(field.getName(), field.get(null).toString());
      } catch (Exception e) {
      }
    }
  }

  /**
   * 初始化
   */
  public void init(Context context) {
    LogWriter.logTaggedSimple(TAG,"init");
    this.context = context;
    // The previous handler is saved before this one is installed, so crashes can still be passed
    // on to it.
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public void uncaughtException(Thread thread, Throwable e) {
    // handleException returns true for every non-null throwable, so in practice only a null
    // throwable takes the first branch.
    if (!handleException(e) && defaultHandler != null) {
      // 如果我们自己没有处理异常，我们默认的异常处理器来处理
      defaultHandler.uncaughtException(thread, e);
    } else {

      // 暂停一会，再交给默认处理器并退出
      try {
        // Waits 3000 ms before passing the crash on; if the previous handler returns, the process
        // then exits with status 0.
        Thread.sleep(3000);
      } catch (InterruptedException x) {
      }
      // 退出程序
      defaultHandler.uncaughtException(thread, e);
      System.exit(0);
    }
  }

}
