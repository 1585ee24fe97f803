package com.example.wasomipos;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley request queue that the screens share, made from the application context on first
 * use, so that no request starts a queue of its own whose dispatcher threads are never stopped.
 */
final class SharedRequestQueue {
    private static RequestQueue queue;

    private SharedRequestQueue() {
    }

    /**
     * synchronized so two first calls can't build two queues. The application context keeps no
     * activity alive through the static field.
     */
    static synchronized RequestQueue get(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
