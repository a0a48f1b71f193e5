/*
 * Gathers process details for crash reports. It lists this app's running processes and marks the
 * default one, then finds the current process by pid. When the list lacks that pid, it builds a
 * fallback entry.
 */
package app.crashlytics

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import report.CrashReport.Session.Event.AppDetails.ProcessInfo
import report.CrashReportThreadInfo

internal object ProcessInfoHelper {
  fun buildProcessInfo(processName: String, pid: Int, importance: Int = 0): CrashReportThreadInfo {
    return CrashReportThreadInfo.Builder()
      .setProcessName(processName)
      .setPid(pid)
      .setImportance(importance)
      .setDefaultProcess(false)
      .build()
  }

  fun getRunningProcesses(context: Context): ArrayList<CrashReportThreadInfo> {
    // The app's uid limits the result to processes of this app.
    val currentUserId = context.applicationInfo.uid
    val currentProcessName = context.applicationInfo.processName
    // A missing ActivityManager or a null process list yields an empty list instead of failing.
    return (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
      ?.runningAppProcesses.orEmpty()
      .filterNotNull()
      .filter { it.uid == currentUserId }
      .map {
        CrashReportThreadInfo.Builder()
          .setProcessName(it.processName)
          .setPid(it.pid)
          .setImportance(it.importance)
          .setDefaultProcess(it.processName == currentProcessName)
          .build()
      }.toCollection(ArrayList())
  }

  fun findCurrentProcess(context: Context): ProcessInfo {
    val pid = Process.myPid()
    return getRunningProcesses(context)
      .firstOrNull { it.pid == pid }
      ?: buildProcessInfo(
        processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          Process.myProcessName()
        } else {
          Application.getProcessName() ?: ""
        },
        pid = pid,
        importance = 0,
      )
  }
}
