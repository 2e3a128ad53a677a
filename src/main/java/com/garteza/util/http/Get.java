/*
 * Runs HTTP GET requests with OkHttp off the main thread and hands results to callbacks on the
 * main thread through one shared Handler. Sync enqueues a request and passes the parsed body as a
 * SmartMap, or passes null and shows a toast when the call fails or the status is outside 2xx.
 * Download streams a URL into a file, reporting percent progress, then 101 when the file is ready
 * or -1 on failure. Each call builds its own OkHttpClient, and both methods return before any
 * result arrives.
 */
package com.garteza.util.http;

import android.os.Handler;
import android.os.Looper;

import com.garteza.closure.Handle;
import com.garteza.rv_adapter.SmartMap;
import com.garteza.util.GsonHelper;
import com.garteza.util.L;
import com.garteza.util.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Get {


    /**
     * Bound to the main looper, so every task posted here, in both methods, runs on the UI thread.
     */
    final static Handler handler = new Handler(Looper.getMainLooper());


    public static void Sync(final String url, final Handle<SmartMap> callback) {
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // enqueue runs the call on an OkHttp worker thread and returns at once, so the result
        // reaches the caller only through callback.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> {
                    e.printStackTrace();
                    L.e(e.getMessage());
                    callback.call(null);
                    Toast.show("请求失败");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 200 to 299 counts as success; a 304 or 404 takes this branch and the
                // callback receives null.
                if (response.code() >= 300 || response.code() < 200) {
                    // The body is never read on this path, so closing the response here frees the
                    // connection.
                    response.close();
                    handler.post(() -> {
                        callback.call(null);
                        Toast.show("请求失败");
                    });
                } else {
                    // The body is read here on the background thread because string() blocks. Only
                    // the finished string is posted. A connection lost while reading fails the
                    // request like any other network error.
                    String json;
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        // Reusing onFailure gives read errors the same null result and toast as
                        // network errors.
                        onFailure(call, e);
                        return;
                    }
                    handler.post(() -> {
                        // GsonHelper parsing runs inside the posted task, on the main thread.
                        callback.call(GsonHelper.toMap(json));
                    });
                }
            }
        });
    }

    /**
     * 回调值：0~100 为下载进度，101 表示文件已就绪，-1 表示下载失败
     */
    public static void Download(final String fileName, final String fileUrl, final String destFileDir, final Handle<Integer> callback) {
        // 目标目录
        // 下载的文件
        final File file = new File(destFileDir, fileName);
        L.i(file);
        L.w(file.exists());
        // Only existence is checked, not size or content; a file already present reports 101
        // synchronously on the caller's thread, without the handler and without any request.
        if (file.exists()) {
            callback.call(101);
            return;
        } else {
            L.i("miss");
        }
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(fileUrl)
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e(e.toString());
                // Removes any partial file so that a later call does not find it and report 101.
                file.delete();
                handler.post(() -> callback.call(-1));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                L.i("onResponse");
                // An error page is not the file: a non-2xx status fails like a network error.
                if (!response.isSuccessful()) {
                    response.close();
                    // The built IOException sends a bad status through onFailure, which logs,
                    // deletes the file and posts -1.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                // 以4M作为缓存区
                int bufSize = 4 * 1024 * 1024;
                byte[] buf = new byte[bufSize];
                int len;
                // 总共下载的数据
                long total = 0;
                // 文件大小
                long size = response.body().contentLength();
                L.e("total------>", size);
                try {
                    inputStream = response.body().byteStream();
                    // Opening the stream creates or truncates the file; a missing directory throws
                    // here and lands in the catch, which posts -1.
                    fileOutputStream = new FileOutputStream(file);
                    while ((len = inputStream.read(buf)) != -1) {
                        total += len;
                        fileOutputStream.write(buf, 0, len);
                        // 接口回调进度
                        L.e("current------>", total);
                        final long current = total;
                        // The value is copied to a final local for the lambda. Percent example:
                        // 1,048,576 of 4,194,304 bytes gives 25. An unknown size (-1) gives no
                        // progress.
                        if (size > 0) handler.post(() -> callback.call((int) (current * 100 / size)));
                    }
                    fileOutputStream.flush();
                    // Posted after every progress task on the same queue, so 101 arrives after the
                    // last percent value.
                    handler.post(() -> {
                        callback.call(101);
                    });
                } catch (IOException e) {
                    L.e(e.toString());
                    file.delete();
                    handler.post(() -> {
                        callback.call(-1);
                    });

                } finally {
                    // Close errors are only logged, because the result has already been posted.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        L.e(e.toString());
                    }
                }
            }
        });
    }


}
