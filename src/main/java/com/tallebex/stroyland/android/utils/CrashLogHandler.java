/*
 * Writes a report of an uncaught exception to a file, then lets the process die. The constructor
 * captures whatever default handler existed at that moment. uncaughtException builds the report in
 * order: date, unix time, app version, device and thread, then the throwable chain from
 * appendThrowable. It saves the report through FileStorage, forwards the crash to the captured
 * handler, and kills the process.
 */
package com.tallebex.stroyland.android.utils;

import android.os.Environment;
import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Этот класс вызывается в том случае, когда приложение вылетело.
 * После вылета, мы получаем Exception - Это и есть краш лог.
 * Далее, мы записываем собранную информацию о вылете
 * в файл путем создания StringBuilder`а, передаем вылет стандартному обработчику
 * и завершаем процесс.
 */
public class CrashLogHandler implements Thread.UncaughtExceptionHandler {

    Thread.UncaughtExceptionHandler defaultHandler;

    public CrashLogHandler() {
        new SimpleDateFormat("dd.MM.yy HH:mm");
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Recursive on getCause(). Each level adds its class name, its message and one tab-indented
     * line per stack frame, so a wrapped exception prints the outer block followed by its cause's
     * block. A null throwable ends the recursion, and a missing message prints as the text null.
     */
    private void appendThrowable(Throwable throwable, StringBuilder stringBuilder) {
        if (throwable == null)
            return;

        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        stringBuilder.append("Exception: ")
                .append(throwable.getClass().getName())
                .append("\n")
                .append("Message: ")
                .append(throwable.getMessage())
                .append("\n")
                .append("Stacktrace:\n");

        for (StackTraceElement stackTraceElement : stackTraceElements) {
            stringBuilder.append("\t")
                    .append(stackTraceElement.toString())
                    .append("\n");
        }
        appendThrowable(throwable.getCause(), stringBuilder);
    }

    private void saveCrashFile(String crashData) {
        String fileName = "log";
        try {
            String path = FileStorage.dataDirectory;
            Log.d("T-L." + "CrashLogSender", "saveCrashFile: " + path);
            // The name follows crash_%1$s_%2$s.json. With fileName "log" and a formatted time T,
            // that gives crash_log_T.json in FileStorage.dataDirectory.
            FileStorage.writeTextFile(path, String.format("crash_%1$s_%2$s.json", fileName, DateUtils2.formatNow(DateUtils2.fileNameFormat)), crashData);
        } catch (IOException e) {
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String state = Environment.getExternalStorageState();
        Date dt = new Date(System.currentTimeMillis());

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(String.format("Date: %s \n", DateUtils2.formatNow(DateUtils2.dateTimeFormat)));
        stringBuilder.append(String.format("Date Unixtime: %s \n", DateUtils2.nowMillis()));
        stringBuilder.append(String.format("Version: %s \n", DeviceInfo.appVersion()));
        stringBuilder.append(String.format("Device: %s \n", DeviceInfo.deviceName()));
        stringBuilder.append(t.toString()).append("\n");

        appendThrowable(e, stringBuilder);

        // The report is saved before delegating, because the captured default handler may end the
        // process itself.
        saveCrashFile(stringBuilder.toString());

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
        // Runs even when no earlier handler was captured, so the app does not go on running after
        // a crash reaches this method.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
