package com.a.a.a;

import com.a.a.n;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;

/**
 * Stand-in for Volley's StringRequest under its shrunk name: a com.a.a.l that answers the body as
 * text, parsed with Volley's own header parser.
 */
public class k extends com.a.a.l<String> {

    private final n.b<String> listener;

    public k(int method, String url, n.b<String> listener, n.a errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String text = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers)));
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.a(response);
    }
}
