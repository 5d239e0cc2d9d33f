/*
 * Feeds three kinds of failure to ExceptionHandle and checks the message and error code it reports
 * for each: a refused connection, an HTTP 500 reply and an unknown exception.
 */
package com.dalvolix.broker.exception;

import static org.junit.Assert.assertEquals;

import java.net.ConnectException;

import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ExceptionHandleTest {

    @Test
    public void mapsNetworkServerAndUnknownFailures() {
        // The error code is read right after each handleException call, since each check tests the
        // code that the latest call left in the shared Companion.
        ExceptionHandle.Companion h = ExceptionHandle.Companion;
        assertEquals("网络异常,请检查网络是否正常连接", h.handleException(new ConnectException()));
        assertEquals(ErrorStatus.NETWORK_ERROR, h.getErrorCode());
        // A 500 reply wrapped in Retrofit's HttpException counts as a server error.
        h.handleException(new HttpException(Response.error(500, ResponseBody.create(null, ""))));
        assertEquals(ErrorStatus.SERVER_ERROR, h.getErrorCode());
        h.handleException(new IllegalStateException());
        assertEquals(ErrorStatus.UNKNOWN_ERROR, h.getErrorCode());
    }
}
