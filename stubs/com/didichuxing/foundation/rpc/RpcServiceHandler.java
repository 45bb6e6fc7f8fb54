// Stand-in for the RPC foundation's call mapping: reads a service method's annotations and arguments, sends the HTTP request and hands the decoded reply to its callback.
package com.didichuxing.foundation.rpc;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.foundation.io.Deserializer;
import com.didichuxing.foundation.io.Serializer;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

class RpcServiceHandler implements InvocationHandler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final RpcServiceFactory factory;
    private final Class<?> service;
    private final String baseUrl;

    RpcServiceHandler(RpcServiceFactory factory, Class<?> service, String baseUrl) {
        this.factory = factory;
        this.service = service;
        this.baseUrl = baseUrl;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return service.getName() + "@" + baseUrl;
            }
        }
        if (method.isDefault()) {
            return null;
        }
        Object[] a = args == null ? new Object[0] : args;
        Annotation[][] pa = method.getParameterAnnotations();
        Type[] types = method.getGenericParameterTypes();

        StringBuilder query = new StringBuilder();
        Map<String, Object> fields = new LinkedHashMap<>();
        Object wholeBody = null;
        boolean hasBody = false;
        RpcService.Callback<Object> callback = null;
        Type resultType = String.class;
        ThreadType thread = ThreadType.WORKER;
        for (int i = 0; i < a.length; i++) {
            for (Annotation an : pa[i]) {
                if (an instanceof QueryParameter) {
                    addQuery(query, ((QueryParameter) an).value(), a[i]);
                } else if (an instanceof BodyParameter) {
                    hasBody = true;
                    String name = ((BodyParameter) an).value();
                    if (name.isEmpty()) {
                        if (a[i] instanceof Map) {
                            for (Map.Entry<?, ?> e : ((Map<?, ?>) a[i]).entrySet()) {
                                fields.put(String.valueOf(e.getKey()), e.getValue());
                            }
                        } else {
                            wholeBody = a[i];
                        }
                    } else {
                        fields.put(name, a[i]);
                    }
                } else if (an instanceof TargetThread) {
                    thread = ((TargetThread) an).value();
                }
            }
            if (a[i] instanceof RpcService.Callback) {
                //noinspection unchecked
                callback = (RpcService.Callback<Object>) a[i];
                if (types[i] instanceof ParameterizedType) {
                    resultType = ((ParameterizedType) types[i]).getActualTypeArguments()[0];
                }
            }
        }

        String url = join(join(baseUrl, pathOf(service.getAnnotation(Path.class))), pathOf(method.getAnnotation(Path.class)));
        if (query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpRpcRequest.Builder rb = new HttpRpcRequest.Builder().setUrl(url);
        if (hasBody) {
            Object body = wholeBody != null ? wholeBody : fields;
            rb.setMethod(HttpMethod.POST, serialize(method, body, fields, wholeBody));
        } else {
            rb.setMethod(HttpMethod.GET, null);
        }

        HttpRpcClient.Builder cb = factory.getRpcClient("https").newBuilder();
        for (Class<? extends RpcInterceptor> c : interceptorsOf(method)) {
            //noinspection unchecked
            cb.addInterceptor((RpcInterceptor<HttpRpcRequest, HttpRpcResponse>) c.getDeclaredConstructor().newInstance());
        }
        final Deserializer<?> deserializer = deserializerOf(method, resultType);
        final RpcService.Callback<Object> cbk = callback;
        final ThreadType where = thread;
        final Type rt = resultType;
        cb.build().newRpc(rb.build()).enqueue(new HttpRpc.Callback() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                if (!response.isSuccessful()) {
                    fail(new IOException("HTTP " + response.getStatus() + " " + response.getReason()));
                    return;
                }
                final Object result;
                try {
                    result = decode(deserializer, rt, response.getEntity().getContent());
                } catch (Exception e) {
                    fail(e instanceof IOException ? (IOException) e : new IOException(e));
                    return;
                }
                deliver(where, cbk == null ? null : () -> cbk.onSuccess(result));
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                fail(e);
            }

            private void fail(IOException e) {
                deliver(where, cbk == null ? null : () -> cbk.onFailure(e));
            }
        });
        return null;
    }

    private static void deliver(ThreadType where, Runnable r) {
        if (r == null) {
            return;
        }
        if (where == ThreadType.MAIN) {
            MAIN.post(r);
        } else {
            r.run();
        }
    }

    private static String pathOf(Path p) {
        return p == null ? "" : p.value();
    }

    private static String join(String a, String b) {
        if (b == null || b.isEmpty()) {
            return a;
        }
        if (a == null || a.isEmpty()) {
            return b;
        }
        if (a.endsWith("/") && b.startsWith("/")) {
            return a + b.substring(1);
        }
        if (!a.endsWith("/") && !b.startsWith("/")) {
            return a + "/" + b;
        }
        return a + b;
    }

    private static void addQuery(StringBuilder q, String name, Object value) throws IOException {
        if (value == null) {
            return;
        }
        if (name.isEmpty()) {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    if (e.getValue() != null) {
                        addQuery(q, String.valueOf(e.getKey()), e.getValue());
                    }
                }
            }
            return;
        }
        if (q.length() > 0) {
            q.append('&');
        }
        q.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
    }

    private java.util.List<Class<? extends RpcInterceptor>> interceptorsOf(Method method) {
        java.util.List<Class<? extends RpcInterceptor>> list = new java.util.ArrayList<>();
        Interception ci = service.getAnnotation(Interception.class);
        if (ci != null) {
            list.addAll(java.util.Arrays.asList(ci.value()));
        }
        Interception mi = method.getAnnotation(Interception.class);
        if (mi != null) {
            list.addAll(java.util.Arrays.asList(mi.value()));
        }
        return list;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private HttpBody serialize(Method method, Object body, Map<String, Object> fields, Object whole) throws Exception {
        Serialization s = method.getAnnotation(Serialization.class);
        if (s == null) {
            s = service.getAnnotation(Serialization.class);
        }
        if (s != null && s.value().length > 0) {
            Serializer ser = s.value()[0].getDeclaredConstructor().newInstance();
            byte[] bytes = readAll(ser.serialize(body));
            return HttpBody.newInstance(ser.getContentType(), bytes);
        }
        if (whole != null) {
            return HttpBody.newInstance("application/json; charset=utf-8",
                    new Gson().toJson(whole).getBytes(StandardCharsets.UTF_8));
        }
        boolean hasFile = false;
        for (Object v : fields.values()) {
            hasFile |= v instanceof File;
        }
        RequestBody rb;
        if (hasFile) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                Object v = e.getValue();
                if (v instanceof File) {
                    File f = (File) v;
                    mb.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), f));
                } else if (v != null) {
                    mb.addFormDataPart(e.getKey(), String.valueOf(v));
                }
            }
            rb = mb.build();
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                if (e.getValue() != null) {
                    fb.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            rb = fb.build();
        }
        Buffer buffer = new Buffer();
        rb.writeTo(buffer);
        return HttpBody.newInstance(String.valueOf(rb.contentType()), buffer.readByteArray());
    }

    private Deserializer<?> deserializerOf(Method method, Type resultType) throws Exception {
        Deserialization d = method.getAnnotation(Deserialization.class);
        if (d == null) {
            d = service.getAnnotation(Deserialization.class);
        }
        if (d == null || d.value().length == 0) {
            return null;
        }
        Class<? extends Deserializer> c = d.value()[0];
        try {
            return c.getDeclaredConstructor(Type.class).newInstance(resultType);
        } catch (NoSuchMethodException e) {
            return c.getDeclaredConstructor().newInstance();
        }
    }

    private static Object decode(Deserializer<?> deserializer, Type type, InputStream in) throws IOException {
        if (deserializer != null) {
            return deserializer.deserialize(in);
        }
        if (type == String.class) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
        return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
