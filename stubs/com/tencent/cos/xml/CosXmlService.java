// Stand-in for Tencent COS's CosXmlService: really uploads. A put sends the file's bytes with HTTP PUT to
// http://{bucket}.cos.{region}.myqcloud.com/{cosPath} (plain http, so the JVM's http.proxyHost/http.proxyPort
// reach the server stand-in); the result's accessUrl is that URL. Async answers arrive on the upload's own
// worker thread, as the SDK's do.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.PutObjectRequest;
import com.tencent.cos.xml.model.PutObjectResult;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CosXmlService {
    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        final PutObjectResult result = new PutObjectResult();
        new Thread(new Runnable() {
            @Override
            public void run() {
                CosXmlClientException clientError = null;
                CosXmlServiceException serviceError = null;
                try {
                    put(request, result);
                } catch (CosXmlClientException e) {
                    clientError = e;
                } catch (CosXmlServiceException e) {
                    serviceError = e;
                }
                if (clientError == null && serviceError == null) {
                    listener.onSuccess(request, result);
                } else {
                    listener.onFail(request, clientError, serviceError);
                }
            }
        }, "cos-put").start();
    }

    private void put(PutObjectRequest request, PutObjectResult result) throws CosXmlClientException, CosXmlServiceException {
        String path = request.getCosPath().startsWith("/") ? request.getCosPath() : "/" + request.getCosPath();
        // The URL is always plain http on the region's default host, whatever the config says,
        // while the SDK uses https when it is asked to.
        String url = "http://" + request.getBucket() + ".cos." + config.getRegion() + ".myqcloud.com" + path;
        HttpURLConnection connection = null;
        try {
            QCloudLifecycleCredentials credentials = credentialProvider.getCredentials();
            byte[] body = Files.readAllBytes(Paths.get(request.getSrcPath()));
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(body.length);
            // Only the session token goes along, and the request carries no Authorization
            // signature, which the SDK computes from the secret id and key for every request it
            // sends.
            if (credentials instanceof SessionQCloudCredentials) {
                connection.setRequestProperty("x-cos-security-token", ((SessionQCloudCredentials) credentials).getToken());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            result.httpCode = connection.getResponseCode();
            result.httpMessage = connection.getResponseMessage();
            if (result.httpCode / 100 != 2) {
                throw new CosXmlServiceException("HTTP " + result.httpCode + " " + result.httpMessage + ": " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                while (in.read() != -1) {
                    // drain so the connection can be reused
                }
            }
            result.accessUrl = url;
        } catch (IOException | RuntimeException e) {
            throw new CosXmlClientException("upload of " + request.getSrcPath() + " to " + url + " failed: " + e);
        } catch (QCloudClientException e) {
            throw new CosXmlClientException("no credentials: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
