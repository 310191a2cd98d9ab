/*
 * Runs b.a() on a background thread and reports the outcome to an optional PayCallback on the main
 * thread. doInBackground delegates to a(Void...). That method maps a zero result.a() to a PayOrder
 * built from the returned Bundle, and any other value, or a caught a.b exception, to an error
 * result. onPostExecute passes that to a(result), which calls onSuccess or onError.
 */
package com.xiaomi.mitv.osspay.sdk.b;

import android.os.AsyncTask;
import android.os.Bundle;

import com.xiaomi.mitv.osspay.sdk.data.PayOrder;
import com.xiaomi.mitv.osspay.sdk.proxy.PayCallback;

class k extends AsyncTask<Void, Void, com.xiaomi.mitv.osspay.sdk.data.a> {
    final j a;
    private final d b;
    private final PayCallback c;

    k(j outer, d request, PayCallback callback) {
        this.a = outer;
        this.b = request;
        this.c = callback;
    }

    @Override
    protected com.xiaomi.mitv.osspay.sdk.data.a doInBackground(Void... params) {
        return a(params);
    }

    @Override
    protected void onPostExecute(com.xiaomi.mitv.osspay.sdk.data.a result) {
        a(result);
    }

    protected com.xiaomi.mitv.osspay.sdk.data.a a(Void... params) {
        try {
            // Payment
            com.xiaomi.mitv.osspay.sdk.data.a result = (com.xiaomi.mitv.osspay.sdk.data.a) b.a();

            // Zero marks success; only then is result.c() cast to a Bundle and turned into an
            // order through j's accessor.
            if (result.a() == 0) {
                // Return Result
                PayOrder order = j.access$5400(a, (Bundle) result.c());
                return new com.xiaomi.mitv.osspay.sdk.data.a(0, null, order);
            } else {
                return new com.xiaomi.mitv.osspay.sdk.data.a(result.a(), result.b());
            }

        } catch (com.xiaomi.mitv.osspay.sdk.a.b exception) {
            return new com.xiaomi.mitv.osspay.sdk.data.a(exception.a(), exception.getMessage());
        }
    }

    protected void a(com.xiaomi.mitv.osspay.sdk.data.a result) {
        // With no callback the result is simply dropped.
        if (c == null) {
            return;
        }

        if (result.a() == 0) {
            c.onSuccess((PayOrder) result.c());
        } else {
            c.onError(result.a(), result.b());
        }
    }
}
